/*
 * Signs up a new Google account through the login screen and the username form. It checks that the
 * terms button stays disabled until the age-and-terms box is ticked. It then checks that accepting
 * the terms sets vilkar_godtatt on the backend's user.
 */
package app.melnevan

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.SignInStandIn
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TermsTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() {
        Backend.reset()
        SignInStandIn.install()
    }

    @Test
    fun aNewUserAcceptsTheTermsAfterTickingTheConsent() {
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            compose.waitForText("Opprett bruker")
            compose.onNode(hasSetTextAction() and hasText("Brukernavn")).performTextInput("nina")
            compose.onNodeWithText("Opprett bruker").performClick()
            compose.waitForText("Jeg er 13 år eller eldre og godtar vilkårene")
            val godta = compose.onNodeWithText("Jeg er over 13 år – godta og fortsett")
            // Before the box is ticked, the button exists but takes no clicks.
            godta.assertIsNotEnabled()
            compose.onNodeWithText("Jeg er 13 år eller eldre og godtar vilkårene").performClick()
            godta.assertIsEnabled().performClick()
            // The button leaves the screen once the acceptance has gone through, which is the sign
            // that the backend has been updated.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Jeg er over 13 år – godta og fortsett").fetchSemanticsNodes().isEmpty()
            }
        }
        val nina = Backend.state()["brukere"]!!.jsonObject.values.map { it.jsonObject }
            .single { it["sub"]?.jsonPrimitive?.content == "stand-in-nina" }
        assertEquals("true", nina["vilkar_godtatt"]?.jsonPrimitive?.content)
    }
}

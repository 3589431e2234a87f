/*
 * Drives the Google sign-in from the login screen, with SignInStandIn answering for Google and the
 * backend reset before each test. Each test launches with no stored token and presses «Fortsett
 * med Google». Then it checks what the screen shows, the backend's JSON state and the token kept
 * in the "melnevan" preferences. The system properties SignInStandIn.ACCOUNT and ANSWER choose
 * which account or answer the sign-in gives. A test sets them before launching, and they are
 * cleared after each test.
 */
package app.melnevan

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.SignInStandIn
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() {
        Backend.reset()
        SignInStandIn.install()
    }

    /**
     * System properties live as long as the JVM, so an account or answer set by one test would
     * otherwise steer the next test's sign-in.
     */
    @After
    fun clear() {
        System.clearProperty(SignInStandIn.ACCOUNT)
        System.clearProperty(SignInStandIn.ANSWER)
    }

    @Test
    fun aNewGoogleAccountSignsInAndChoosesAUsername() {
        // With a null token, launchMain clears the preferences and stores no token, so the app
        // opens on the login screen.
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            compose.waitForText("Opprett bruker")
            // The name comes from the Google account.
            compose.onNode(hasSetTextAction() and hasText("Nina Hansen")).assertExists()
            compose.onNode(hasSetTextAction() and hasText("Brukernavn")).performTextInput("nina")
            compose.onNodeWithText("Opprett bruker").performClick()
            // Reaching the terms checkbox shows the user was created; the test ends there without
            // accepting the terms.
            compose.waitForText("Jeg er 13 år eller eldre og godtar vilkårene")
        }
        // The app asked Google for the client id GET /status names.
        assertEquals("melnevan-stand-in.apps.googleusercontent.com", SignInStandIn.lastServerClientId)
        val nina = user("stand-in-nina")
        assertEquals("nina", nina["brukernavn"]?.jsonPrimitive?.content)
        assertEquals("Nina Hansen", nina["navn"]?.jsonPrimitive?.content)
        assertEquals("true", nina["ferdig"]?.jsonPrimitive?.content)
        // The token the backend gave is kept for the next start.
        val token = prefs().getString("token", null)
        // The stored token must be a key in the backend's tokens map whose value is the new user's
        // id.
        assertEquals(nina["id"]?.jsonPrimitive?.content, Backend.state()["tokens"]!!.jsonObject[token!!]?.jsonPrimitive?.content)
    }

    @Test
    fun aKnownAccountGoesStraightToTheMainScreen() {
        System.setProperty(SignInStandIn.ACCOUNT, "seed-kari|kari@example.no|Kari Nordmann")
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            // Both conditions are waited for together: a stored token alone, or the button gone
            // alone, could be seen partway through the sign-in.
            compose.waitUntil(10_000) { prefs().getString("token", null) != null && !shows("Fortsett med Google") }
            // shows returns a Boolean, so this checks that the username form was skipped for a
            // known account.
            assertEquals(false, shows("Opprett bruker"))
        }
    }

    @Test
    fun aCancelledSignInStaysOnTheLoginScreen() {
        System.setProperty(SignInStandIn.ANSWER, "cancelled")
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            compose.waitUntil(10_000) { SignInStandIn.lastServerClientId != null }
            // Lets the app handle the cancel before the login button is checked.
            compose.waitForIdle()
            compose.onNodeWithText("Fortsett med Google").assertExists()
        }
        assertNull(prefs().getString("token", null))
    }

    @Test
    fun aTokenTheBackendRefusesShowsItsMessage() {
        System.setProperty(SignInStandIn.ANSWER, "badly-signed")
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            compose.waitForText("Ugyldig innlogging")
            compose.onNodeWithText("Fortsett med Google").assertExists()
        }
        assertNull(prefs().getString("token", null))
    }

    @Test
    fun aTakenUsernameShowsTheBackendsMessageAndLogOutLeaves() {
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
            compose.onNodeWithText("Fortsett med Google").performClick()
            compose.waitForText("Opprett bruker")
            // "kari" is already held by a seeded user, so the backend refuses it.
            compose.onNode(hasSetTextAction() and hasText("Brukernavn")).performTextInput("kari")
            compose.onNodeWithText("Opprett bruker").performClick()
            compose.waitForText("Brukernavnet er opptatt")
            compose.onNodeWithText("Avbryt og logg ut").performClick()
            compose.waitForText("Fortsett med Google")
        }
        assertNull(prefs().getString("token", null))
        // The user made at sign-in stays in the backend, but ferdig is still false because no
        // username was ever accepted.
        assertEquals("false", user("stand-in-nina")["ferdig"]?.jsonPrimitive?.content)
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun prefs() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("melnevan", Context.MODE_PRIVATE)

    /**
     * single throws if no user, or more than one, has this sub.
     */
    private fun user(sub: String): JsonObject = Backend.state()["brukere"]!!.jsonObject.values
        .map { it.jsonObject }
        .single { it["sub"]?.jsonPrimitive?.content == sub }
}

/*
 * Runs the new-challenge form as the seed-token-kari user, from the header button to what the
 * Backend stores. It covers the values sent, the two-character title rule, the place a visit
 * needs, the Backend's period check and the position fix. openForm is the shared entry.
 * openVisitForm builds on it with location permissions granted through Robolectric, and fix feeds
 * the shadow LocationManager one GPS location at a time. created reads a stored challenge back by
 * title, so tests that expect nothing to be stored assert it is null.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The form for a new challenge, from the «+» in the header to the challenge on the server. */
@RunWith(AndroidJUnit4::class)
class NewChallengeTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun aNewChallengeIsCreatedWithFriendsChallengedAndOpened() {
        launchMain("seed-token-kari").use {
            openForm()
            compose.onNodeWithText("Tittel").performTextInput("Flest armhevinger")
            // Picks the result type, which the Backend stores as "flest_ganger". The friend list
            // loads afterwards, hence the wait for Ola before picking him.
            compose.onNodeWithText("Flest ganger").performScrollTo().performClick()
            compose.waitForText("Ola")
            compose.onNodeWithText("Ola").performScrollTo().performClick()
            compose.onNodeWithText("Opprett utfordring").performScrollTo().performClick()
            // First the Backend must hold the challenge, then the form must be gone. Waiting for
            // the title alone would be met by the form's own title field.
            compose.waitUntil(10_000) { created("Flest armhevinger") != null }
            // The form closes and the new challenge opens.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Opprett utfordring").fetchSemanticsNodes().isEmpty() }
            compose.waitForText("Flest armhevinger")
        }
        val ch = created("Flest armhevinger")!!
        assertEquals("flest_ganger", ch.str("resultattype"))
        // Proof type, visibility and period were never touched in the form, so these asserts pin
        // down what it sends by default: "bilde", "venner" and no periode_start.
        assertEquals("bilde", ch.str("bevistype"))
        assertEquals("venner", ch.str("synlighet"))
        // User "1" is the account behind seed-token-kari. Ola is user "2" and is challenged only
        // because he was picked in the form.
        assertEquals("1", ch.str("opprettet_av"))
        assertNull(ch["periode_start"])
        val ola = ch["deltakere"]!!.jsonObject["2"]!!.jsonObject
        assertEquals("utfordret", ola.str("status"))
    }

    @Test
    fun theButtonWaitsForATitleOfTwoCharacters() {
        launchMain("seed-token-kari").use {
            openForm()
            // Worked: "A" is one character and keeps the button off. Appending "b" makes "Ab", two
            // characters, which turns it on.
            compose.onNodeWithText("Tittel").performTextInput("A")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsNotEnabled()
            compose.onNodeWithText("Tittel").performTextInput("b")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsEnabled()
        }
    }

    @Test
    fun aVisitChallengeNeedsAPlace() {
        launchMain("seed-token-kari").use {
            openForm()
            compose.onNodeWithText("Tittel").performTextInput("Til toppen")
            compose.onNodeWithText("Besøk").performScrollTo().performClick()
            compose.waitForText("Søk etter sted")
            // With a title and the visit type chosen, only the missing place keeps the button off.
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsNotEnabled()
        }
    }

    @Test
    fun thePeriodOfAStepsChallengeMustNotEndBeforeItStarts() {
        launchMain("seed-token-kari").use {
            openForm()
            compose.onNodeWithText("Tittel").performTextInput("Skrittuka")
            compose.onNodeWithText("Skritt").performScrollTo().performClick()
            // The field is cleared first so that it holds only the typed date.
            compose.onNodeWithText("Til").performScrollTo().performTextClearance()
            compose.onNodeWithText("Til").performTextInput("2020-01-01")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().performClick()
            // The server's message shows, and the form stays open for a correction.
            compose.waitForText("Perioden slutter før den starter")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsEnabled()
        }
        assertNull(created("Skrittuka"))
    }

    @Test
    fun aPlaceFromThePositionWaitsForAFixThatIsGoodEnough() {
        launchMain("seed-token-kari").use {
            openVisitForm()
            // Worked: the first fix, at ± 120 m, is not accepted. The second, at ± 8 m, is, and
            // its position shows with five decimals.
            fix(accuracy = 120f)
            fix(accuracy = 8f)
            compose.waitForText("Valgt sted · 59.97000, 10.73000", substring = true)
        }
    }

    @Test
    fun noGoodFixInTwentySecondsSaysWhyAndFreesTheButton() {
        launchMain("seed-token-kari").use {
            openVisitForm()
            fix(accuracy = 120f)
            // Only the ± 120 m fix arrives. Moving the rule's clock 21 seconds, past the
            // twenty-second wait, ends the search, and the message reports that fix's accuracy.
            compose.mainClock.advanceTimeBy(21_000)
            compose.waitForText("Posisjonen er for unøyaktig (± 120 m)", substring = true)
            // After the timeout the position button can be pressed again.
            compose.onNodeWithText("Bruk min posisjon").assertIsEnabled()
        }
    }

    /** The visit form, with «Bruk min posisjon» pressed and the position allowed. */
    private fun openVisitForm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both location permissions are granted on the shadow application before the button is
        // pressed, so the test never faces a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        openForm()
        compose.onNodeWithText("Tittel").performTextInput("Til toppen")
        compose.onNodeWithText("Besøk").performScrollTo().performClick()
        compose.onNodeWithText("Bruk min posisjon").performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun fix(accuracy: Float) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 59.97
                longitude = 10.73
                this.accuracy = accuracy
                // Both timestamps are set to now, on the wall clock and on the elapsed-realtime
                // clock, so the fix is fresh whichever clock its age is judged by.
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            },
        )
        // waitForIdle lets the app take in the location before the next fix or assertion.
        compose.waitForIdle()
    }

    private fun openForm() {
        // Allows up to 15 seconds for the header's «Ny utfordring» button, since this is the first
        // wait after launch.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Ny utfordring").fetchSemanticsNodes().isNotEmpty()
        }
        // If more than one node carries that description, the first one is clicked.
        compose.onAllNodesWithContentDescription("Ny utfordring")[0].performClick()
        compose.waitForText("Beskrivelse og regler (valgfritt)")
    }

    /**
     * Returns the first challenge with exactly this title, or null. The !! fails the test if the
     * state has no "utfordringer".
     */
    private fun created(tittel: String): JsonObject? =
        Backend.state()["utfordringer"]!!.jsonObject.values.map { it.jsonObject }.firstOrNull { it.str("tittel") == tittel }

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.content
}

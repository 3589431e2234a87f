/*
 * Drives the challenge detail screen as seeded users and checks the outcome both on screen and in
 * the backend's state. Each test starts from the reset seed, because the tests rely on seeded
 * titles and on the ids 20 and 23, which they delete, answer or leave. Any extra backend state is
 * set up first through the private call helper. The test then launches the main screen with a seed
 * token inside use and moves with open, scrollTo and backInTheList. open waits until the detail
 * shows its back button, and backInTheList waits until that button is gone.
 */
package app.melnevan

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChallengeDetailTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theDetailShowsPrizesResultsMyAttemptsAndGroups() {
        launchMain("seed-token-kari").use {
            open("Lengste planke")
            compose.waitForText("Hold planken så lenge du klarer. Ta bilde av klokka.")
            compose.onAllNodesWithText("1. plass: Kinobillett", substring = true).onFirst().assertExists()
            scrollTo("RESULTATLISTE")
            scrollTo("Kari Nordmann (deg)")
            compose.onNode(hasText("Ola") and hasText("120 sekunder")).assertExists()
            scrollTo("MINE FORSØK (1)")
            // Kari runs Turlaget, where the challenge is shared: her groups show, Turlaget «Delt».
            scrollTo("Del utfordringen i gruppene du styrer.")
            scrollTo("Delt")
            compose.onNode(hasText("Turlaget") and hasAnyAncestor(hasScrollToNodeAction())).assertExists()
        }
    }

    @Test
    fun theFriendsListLeavesOutThoseWhoAreNotFriends() {
        // Gives challenge 23 a result from the seed-token-per user before launch, so that the
        // unfiltered list has a row the Venner filter must drop. The test then waits for the name
        // Pelle to vanish.
        call("seed-token-per", "POST", "/utfordringer/23/reaksjon", """{"tider":[300,320],"samtykke":true}""")
        launchMain("seed-token-kari").use {
            open("Raskeste reaksjon")
            scrollTo("Pelle")
            // The ancestor condition narrows the match to a Venner node inside a scrollable
            // container, because onNode fails when more than one node matches.
            compose.onNode(hasText("Venner") and hasAnyAncestor(hasScrollAction())).performClick()
            // The filter reloads the list asynchronously, so the row's disappearance is polled
            // rather than asserted at once.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Pelle").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Ola").assertExists()
        }
    }

    @Test
    fun theOwnerDeletesTheChallenge() {
        launchMain("seed-token-kari").use {
            open("Lengste planke")
            scrollTo("Slett utfordringen")
            compose.onNodeWithText("Slett utfordringen").performClick()
            compose.waitForText("Slette utfordringen?")
            // Slett is matched only under a dialog node, so the tap confirms the dialog rather
            // than hitting the screen behind it.
            compose.onNode(hasText("Slett") and hasAnyAncestor(isDialog())).performClick()
            backInTheList()
            // Scrolling to a row that is still there proves the list has loaded. Without it, the
            // zero count below could pass on a list that is not yet filled.
            scrollTo("Besøk Bislingen")
            compose.onAllNodesWithText("Lengste planke").assertCountEquals(0)
        }
        // The state's challenges are keyed by id strings, so deletion is checked by the key "20"
        // being gone.
        assertFalse("20" in Backend.state()["utfordringer"]!!.jsonObject)
    }

    @Test
    fun aParticipantLeavesInsteadOfDeleting() {
        // Kari accepts the invitation to 23 first, so she is a participant who does not own it,
        // and the screen offers Forlat instead of Slett.
        call("seed-token-kari", "POST", "/utfordringer/23/svar", """{"godta":true}""")
        launchMain("seed-token-kari").use {
            open("Raskeste reaksjon")
            scrollTo("Forlat utfordringen")
            compose.onAllNodesWithText("Slett utfordringen").assertCountEquals(0)
            compose.onNodeWithText("Forlat utfordringen").performClick()
            backInTheList()
            scrollTo("Besøk Bislingen")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Raskeste reaksjon").fetchSemanticsNodes().isEmpty() }
        }
        // Participants are keyed by user id, and "1" is the entry this test reads as Kari's.
        // Leaving keeps her entry and sets its status instead of removing it.
        val kari = Backend.state()["utfordringer"]!!.jsonObject["23"]!!.jsonObject["deltakere"]!!.jsonObject["1"]!!.jsonObject
        assertEquals("avslatt", kari["status"]?.jsonPrimitive?.content)
    }

    @Test
    fun aChallengeDeletedMeanwhileShowsTheMessageAndGoesBack() {
        // Ola loads the list and brings the row into view. Kari then deletes challenge 20 behind
        // the app's back, so the tap opens a challenge the backend no longer has.
        launchMain("seed-token-ola").use {
            openTab()
            scrollTo("Lengste planke")
            call("seed-token-kari", "DELETE", "/utfordringer/20", null)
            compose.onNodeWithText("Lengste planke").performClick()
            compose.waitForSnackbarToGo("Fant ikke utfordringen")
            // Finding another row of the list afterwards shows that the app went back from the
            // failed detail to the list.
            scrollTo("Flest skritt")
        }
    }

    private fun openTab() {
        compose.waitForText("Utfordringer")
        compose.onAllNodesWithText("Utfordringer").onFirst().performClick()
    }

    private fun open(tittel: String) {
        compose.openChallenge(tittel)
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Tilbake").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Waits for the app to go back to the list; scrolling before would drop the detail's running action with its row. */
    private fun backInTheList() {
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Tilbake").fetchSemanticsNodes().isEmpty() }
    }

    private fun scrollTo(tekst: String) {
        // performScrollToNode throws while no list item matches yet. runCatching turns that into
        // false, so waitUntil keeps retrying for up to ten seconds.
        compose.waitUntil(10_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(tekst)) }.isSuccess
        }
        // onNodeWithText expects exactly one match, so a text that shows twice on screen fails
        // here.
        compose.onNodeWithText(tekst).assertExists()
    }

    /** A request to the backend stand-in as the user of [token]. */
    private fun call(token: String, method: String, path: String, body: String?) {
        val conn = URL(Backend.base + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        // Unlike createChallenge, this helper sends no body when body is null, as for DELETE, and
        // discards the response body.
        conn.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading responseCode is what sends the request, so this line is needed even though the
        // result is only checked. A status of 400 or more throws IllegalStateException naming the
        // method, path and code.
        check(conn.responseCode < 400) { "$method $path: ${conn.responseCode}" }
    }
}

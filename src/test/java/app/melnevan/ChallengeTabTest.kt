/*
 * Covers the Utfordringer tab as the Kari seed user: its sections, answers to an invitation, and
 * the public search, with the backend reset before each test. listed scrolls the tab's lazy list
 * until a text is composed. That one step both waits for loading and brings rows below the fold
 * into being. After an answer, the tests read participant statuses straight from the backend's
 * state.
 */
package app.melnevan

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChallengeTabTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theTabListsInvitationsActiveAndCompletedChallengesAndSearches() {
        launchMain("seed-token-kari").use {
            openTab()
            // Ola challenged Kari to the reaction test; the plank is done and has no period.
            listed("Utfordret av Ola")
            listed("Raskeste reaksjon")
            listed("Besøk Bislingen")
            listed("GJENNOMFØRT (1)")
            listed("Lengste planke")

            // Scrolling to the search hint brings the search field onto the screen before text is
            // typed into it.
            listed("Søk i offentlige utfordringer")
            compose.onNode(hasSetTextAction()).performTextInput("skritt")
            compose.waitForText("SØKERESULTAT")
            compose.waitForText("Flest skritt")
            // A seeded row that the query does not match is gone, so the search result takes the
            // place of the tab's own lists.
            compose.onAllNodesWithText("Besøk Bislingen").assertCountEquals(0)
        }
    }

    @Test
    fun acceptingAnInvitationMovesItToTheActiveChallenges() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Utfordret av Ola")
            compose.onNodeWithText("Godta").performClick()
            // The invitation row goes once the answer is taken, and the challenge then shows among
            // the active ones.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Utfordret av Ola").fetchSemanticsNodes().isEmpty() }
            listed("Raskeste reaksjon")
        }
        // Participant "1" of challenge 23 is Kari, whose status the accept set.
        assertEquals("godtatt", status("23", "1"))
    }

    @Test
    fun aDeclinedInvitationLeavesTheTab() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Utfordret av Ola")
            compose.onNodeWithText("Avslå").performClick()
            // A declined challenge leaves the tab entirely. The other row being listed shows the
            // list is still shown rather than empty.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Raskeste reaksjon").fetchSemanticsNodes().isEmpty() }
            listed("Besøk Bislingen")
        }
        assertEquals("avslatt", status("23", "1"))
    }

    @Test
    fun aSingleLetterDoesNotSearch() {
        launchMain("seed-token-kari").use {
            openTab()
            listed("Besøk Bislingen")
            listed("Søk i offentlige utfordringer")
            compose.onNode(hasSetTextAction()).performTextInput("p")
            // One letter brings no result heading, and the tab's own list stays.
            compose.onAllNodesWithText("SØKERESULTAT").assertCountEquals(0)
            listed("Besøk Bislingen")
            // Two letters with no match say so instead of listing.
            compose.onNode(hasSetTextAction()).performTextReplacement("zq")
            compose.waitForText("Ingen utfordringer passer søket.")
        }
    }

    /** Scrolls the tab's list to [text], waiting for it to be listed. */
    private fun listed(text: String) {
        // There is no assertion after this wait. When the text never comes, waitUntil throws on
        // timeout, and that failure is the check.
        compose.waitUntil(10_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
        }
    }

    private fun openTab() {
        compose.waitForText("Utfordringer")
        compose.onAllNodesWithText("Utfordringer").onFirst().performClick()
    }

    /**
     * The !! operators throw if the challenge or the participant is missing. The result is null
     * only when the entry has no status.
     */
    private fun status(utfordring: String, bruker: String): String? =
        Backend.state()["utfordringer"]!!.jsonObject[utfordring]!!.jsonObject["deltakere"]!!
            .jsonObject[bruker]!!.jsonObject["status"]?.jsonPrimitive?.content
}

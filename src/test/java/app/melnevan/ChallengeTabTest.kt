package app.melnevan

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
// Tall enough that the lists fit without scrolling.
@Config(qualifiers = "w411dp-h1400dp")
class ChallengeTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theTabListsInvitationsActiveAndCompletedChallengesAndSearches() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Besøk Bislingen")
            // Ola challenged Kari to the reaction test; the plank is done and has no period.
            compose.onNodeWithText("Utfordret av Ola").assertExists()
            compose.onNodeWithText("Raskeste reaksjon").assertExists()
            compose.onNodeWithText("GJENNOMFØRT (1)").assertExists()
            compose.onNodeWithText("Lengste planke").assertExists()

            compose.onNode(hasSetTextAction()).performTextInput("skritt")
            compose.waitForText("SØKERESULTAT")
            compose.waitForText("Flest skritt")
            compose.onAllNodesWithText("Besøk Bislingen").assertCountEquals(0)
        }
    }

    @Test
    fun acceptingAnInvitationMovesItToTheActiveChallenges() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Utfordret av Ola")
            compose.onNodeWithText("Godta").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Utfordret av Ola").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Raskeste reaksjon").assertExists()
        }
        assertEquals("godtatt", status("23", "1"))
    }

    @Test
    fun aDeclinedInvitationLeavesTheTab() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Utfordret av Ola")
            compose.onNodeWithText("Avslå").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Raskeste reaksjon").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Besøk Bislingen").assertExists()
        }
        assertEquals("avslatt", status("23", "1"))
    }

    @Test
    fun aSingleLetterDoesNotSearch() {
        launchMain("seed-token-kari").use {
            openTab()
            compose.waitForText("Besøk Bislingen")
            compose.onNode(hasSetTextAction()).performTextInput("p")
            compose.onAllNodesWithText("SØKERESULTAT").assertCountEquals(0)
            compose.onNodeWithText("Besøk Bislingen").assertExists()
            // Two letters with no match say so instead of listing.
            compose.onNode(hasSetTextAction()).performTextReplacement("zq")
            compose.waitForText("Ingen utfordringer passer søket.")
        }
    }

    private fun openTab() {
        compose.waitForText("Utfordringer")
        compose.onAllNodesWithText("Utfordringer").onFirst().performClick()
    }

    private fun status(utfordring: String, bruker: String): String? =
        Backend.state()["utfordringer"]!!.jsonObject[utfordring]!!.jsonObject["deltakere"]!!
            .jsonObject[bruker]!!.jsonObject["status"]?.jsonPrimitive?.content
}

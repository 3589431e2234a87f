package app.melnevan

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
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
            compose.onNodeWithText("Flest ganger").performScrollTo().performClick()
            compose.waitForText("Ola")
            compose.onNodeWithText("Ola").performScrollTo().performClick()
            compose.onNodeWithText("Opprett utfordring").performScrollTo().performClick()
            compose.waitUntil(10_000) { created("Flest armhevinger") != null }
            // The form closes and the new challenge opens.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Opprett utfordring").fetchSemanticsNodes().isEmpty() }
            compose.waitForText("Flest armhevinger")
        }
        val ch = created("Flest armhevinger")!!
        assertEquals("flest_ganger", ch.str("resultattype"))
        assertEquals("bilde", ch.str("bevistype"))
        assertEquals("venner", ch.str("synlighet"))
        assertEquals("1", ch.str("opprettet_av"))
        assertNull(ch["periode_start"])
        val ola = ch["deltakere"]!!.jsonObject["2"]!!.jsonObject
        assertEquals("utfordret", ola.str("status"))
    }

    @Test
    fun theButtonWaitsForATitleOfTwoCharacters() {
        launchMain("seed-token-kari").use {
            openForm()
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
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsNotEnabled()
        }
    }

    @Test
    fun thePeriodOfAStepsChallengeMustNotEndBeforeItStarts() {
        launchMain("seed-token-kari").use {
            openForm()
            compose.onNodeWithText("Tittel").performTextInput("Skrittuka")
            compose.onNodeWithText("Skritt").performScrollTo().performClick()
            compose.onNodeWithText("Til").performScrollTo().performTextClearance()
            compose.onNodeWithText("Til").performTextInput("2020-01-01")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().performClick()
            // The server's message shows, and the form stays open for a correction.
            compose.waitForText("Perioden slutter før den starter")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().assertIsEnabled()
        }
        assertNull(created("Skrittuka"))
    }

    private fun openForm() {
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Ny utfordring").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithContentDescription("Ny utfordring")[0].performClick()
        compose.waitForText("Beskrivelse og regler (valgfritt)")
    }

    private fun created(tittel: String): JsonObject? =
        Backend.state()["utfordringer"]!!.jsonObject.values.map { it.jsonObject }.firstOrNull { it.str("tittel") == tittel }

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.content
}

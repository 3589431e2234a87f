package app.melnevan

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows

/**
 * B7 prizes (banner → list → editor → POST/DELETE) and B8 the visit panel (join with location
 * permission, then the phone's places for the geofences), from the challenge detail.
 */
@RunWith(AndroidJUnit4::class)
class PrizeAndVisitTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun aPrizeIsAddedAndOneRemoved() {
        launchMain("seed-token-kari").use {
            open("Lengste planke")
            scrollTo("Det er premier i denne utfordringen!")
            compose.onNodeWithText("Det er premier i denne utfordringen!").performClick()
            compose.waitForText("Legg til premie")
            compose.onNodeWithText("Legg til premie").performClick()
            compose.waitForText("Sponsor")
            // The next free place is filled in; the prize and its sponsor are typed.
            compose.onNodeWithText("Premie").performTextInput("Gavekort")
            compose.onNodeWithText("Sponsor").performTextInput("Sportsbutikken")
            compose.onNodeWithText("Lagre").performClick()
            compose.waitUntil(10_000) { prizes().any { it.second == "Gavekort" } }
            compose.waitForText("1. plass: Kinobillett")
            compose.onNodeWithText("Slett").performClick()
            compose.waitForText("Slette premie?")
            compose.onAllNodesWithText("Slett")[1].performClick()
            compose.waitUntil(10_000) { prizes().none { it.second == "Kinobillett" } }
        }
        assertEquals(listOf(2 to "Gavekort"), prizes())
    }

    private fun prizes(): List<Pair<Int, String>> =
        Backend.state()["premier"]!!.jsonObject.values.map { it.jsonObject }
            .filter { it["utfordring"]!!.jsonPrimitive.content == "20" }
            .map { it["plass"]!!.jsonPrimitive.content.toInt() to it["tittel"]!!.jsonPrimitive.content }

    private fun status(utfordring: String, bruker: String) =
        Backend.state()["utfordringer"]!!.jsonObject[utfordring]!!.jsonObject["deltakere"]!!.jsonObject[bruker]
            ?.jsonObject?.get("status")?.jsonPrimitive?.content

    private fun open(tittel: String) {
        compose.waitForText("Utfordringer")
        compose.onAllNodesWithText("Utfordringer").onFirst().performClick()
        // The list is lazy: a challenge below the fold is composed only once scrolled to.
        scrollTo(tittel)
        compose.onNodeWithText(tittel).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Tilbake").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun scrollTo(tekst: String) {
        compose.waitUntil(10_000) {
            runCatching { compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(tekst)) }.isSuccess
        }
    }
}

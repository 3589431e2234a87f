package app.melnevan

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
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
 * Prizes (banner → list → editor → POST/DELETE) and the visit panel (join with location
 * permission, then the phone's places for the geofences), from the challenge detail.
 */
@RunWith(AndroidJUnit4::class)
class PrizeAndVisitTest {
    @get:Rule
    val compose = appComposeRule()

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
            // The list of prizes comes back once the app has saved, with the new prize in it.
            compose.waitForText("2. plass: Gavekort")
            compose.onAllNodes(hasText("Slett") and hasAnyAncestor(isDialog())).onFirst().performClick()
            compose.waitForText("Slette premie?")
            // The question stands over the list, a second dialog window that Robolectric's touch input
            // can't reach: its «Slett» is pressed by its click action.
            compose.onNode(hasText("Slett") and hasAnyAncestor(isDialog()) and hasAnySibling(hasText("Avbryt")))
                .performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) { prizes().none { it.second == "Kinobillett" } }
        }
        assertEquals(listOf(2 to "Gavekort"), prizes())
    }

    @Test
    fun joiningAVisitChallengeWithLocationAllowedStoresThePlace() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Shadows.shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        launchMain("seed-token-kari").use {
            joinBislingen()
            compose.waitUntil(10_000) { status("22", "1") == "fullfort" }
            compose.waitUntil(10_000) {
                app.getSharedPreferences("besok", 0).getString("steder", null)?.contains("\"id\":\"22\"") == true
            }
        }
    }

    @Test
    fun withoutLocationTheJoinAsksForItAndDoesNotJoin() {
        launchMain("seed-token-kari").use { scenario ->
            joinBislingen()
            // The dialog closes and the permission request goes out instead of the join.
            compose.waitUntil(10_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
            var asked: Array<String>? = null
            scenario.onActivity { asked = Shadows.shadowOf(it).lastRequestedPermission?.requestedPermissions }
            assertTrue(asked.orEmpty().contains(Manifest.permission.ACCESS_FINE_LOCATION))
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertFalse(app.getSharedPreferences("besok", 0).getString("steder", "")!!.contains("\"id\":\"22\""))
        assertEquals("godtatt", status("22", "1"))
    }

    /** «Bli med» on the visit panel of Besøk Bislingen, then «Bli med» in the dialog it opens. */
    private fun joinBislingen() {
        open("Besøk Bislingen")
        scrollTo("Bli med")
        compose.onNodeWithText("Bli med").performClick()
        val iDialogen = hasText("Bli med") and hasAnyAncestor(isDialog())
        compose.waitUntil(10_000) { compose.onAllNodes(iDialogen).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(iDialogen).performClick()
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
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(tekst)) }.isSuccess
        }
    }
}

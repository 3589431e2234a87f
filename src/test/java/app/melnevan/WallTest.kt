/*
 * Checks the wall under the plank challenge through the UI, with the Backend reset before each
 * test. Posts are set up over HTTP with postPhotoAttempt and postOnWall, and then launchMain signs
 * in with one token. openPlankWall goes from the feed card to the wall and waits for the wall's
 * first post. The tests cover publishing with a mention, deletion by the challenge's creator, and
 * reporting without deletion by another user, checking both the screen and Backend.state.
 */
package app.melnevan

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WallTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    /** From the feed to the plank challenge's wall. */
    private fun openPlankWall() {
        // The first start of a test class can be slow.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Ny rekord!").fetchSemanticsNodes().isNotEmpty() }
        // The card's photo comes after its text; the card is tapped once the photo is in place.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Bevis").fetchSemanticsNodes().isNotEmpty() }
        // onFirst is used because the title may appear on more than one node.
        compose.onAllNodesWithText("Lengste planke").onFirst().performClick()
        // The wall is added below the challenge once its details have loaded.
        compose.waitUntil(10_000) {
            // performScrollToNode throws while the wall's field is not yet in the tree, so the
            // failure is caught and the scroll is retried until it succeeds.
            runCatching { compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Skriv et innlegg")) }.isSuccess
        }
        compose.waitForText("Hvem slår 2 minutter, @kari?")
    }

    @Test
    fun aPostWithAMentionIsPublishedOnTheWall() {
        // Creates the "Ny rekord!" feed card that openPlankWall waits for.
        postPhotoAttempt("seed-token-ola", "20", 130.0, "Ny rekord!")
        launchMain("seed-token-kari").use {
            openPlankWall()
            // Only a partial mention is typed, so the offered name must complete it.
            compose.onNode(hasSetTextAction() and hasText("Skriv et innlegg")).performTextInput("Bra jobba @ol")
            // Ola has posted on the wall, so he is offered.
            compose.waitForText("@ola")
            compose.onNodeWithText("@ola").performClick()
            compose.onNodeWithText("Publiser").performClick()
            compose.waitForText("Bra jobba @ola")
        }
        val post = Backend.state()["innlegg"]!!.jsonObject.values.map { it.jsonObject }
            .single { it["tekst"]?.jsonPrimitive?.content == "Bra jobba @ola" }
        assertEquals("/utfordringer/20/vegg", post["vegg"]?.jsonPrimitive?.content)
        // "1" is the user with seed-token-kari, who wrote the post.
        assertEquals("1", post["bruker"]?.jsonPrimitive?.content)
        val varsel = Backend.state()["varsler"]!!.jsonObject.values.map { it.jsonObject }
            .single { it["til"]?.jsonPrimitive?.content == "2" }
        assertEquals("omtale", varsel["type"]?.jsonPrimitive?.content)
    }

    @Test
    fun theChallengesCreatorDeletesAPost() {
        postPhotoAttempt("seed-token-ola", "20", 130.0, "Ny rekord!")
        launchMain("seed-token-kari").use {
            openPlankWall()
            // onNodeWithText requires exactly one "Slett" before the dialog opens.
            compose.onNodeWithText("Slett").performScrollTo().performClick()
            compose.waitForText("Slett innlegg?")
            // With the dialog open, two "Slett" nodes exist; the ancestor matcher picks the
            // dialog's button.
            compose.onNode(hasText("Slett") and hasAnyAncestor(isDialog())).performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Hvem slår 2 minutter, @kari?").fetchSemanticsNodes().isEmpty()
            }
        }
        // "60" is the Backend key of the post with the awaited text, which is gone after the
        // deletion.
        assertNull(Backend.state()["innlegg"]!!.jsonObject["60"])
    }

    @Test
    fun othersCanReportButNotDeleteAPostAndAnEmptyDraftIsNotPublished() {
        postPhotoAttempt("seed-token-ola", "20", 130.0, "Ny rekord!")
        // The post is made before launch, so the wall loads it with the rest.
        postOnWall("seed-token-kari", "/utfordringer/20/vegg", "Godt forsøk!")
        launchMain("seed-token-ola").use {
            openPlankWall()
            compose.waitForText("Godt forsøk!")
            // Ola may delete his own post only; Kari's post on her own challenge can be reported.
            assertEquals(1, compose.onAllNodesWithText("Slett").fetchSemanticsNodes().size)
            assertTrue(compose.onAllNodesWithContentDescription("Rapporter").fetchSemanticsNodes().isNotEmpty())
            // With an empty draft, publishing is disabled.
            compose.onNodeWithText("Publiser").assertIsNotEnabled()
        }
        // Three posts remain in the Backend after the session.
        assertEquals(3, Backend.state()["innlegg"]!!.jsonObject.size)
    }

    private fun postOnWall(token: String, sti: String, tekst: String) {
        val conn = URL(Backend.base + sti).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Content-Type", "application/json")
        // The text is placed in the JSON as it stands, without escaping.
        conn.outputStream.use { it.write("""{"tekst": "$tekst"}""".toByteArray()) }
        // A status of 400 or more fails with the path and code; the response body is not read.
        check(conn.responseCode < 400) { "POST $sti: ${conn.responseCode}" }
    }
}

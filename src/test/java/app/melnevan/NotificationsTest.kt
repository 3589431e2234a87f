/*
 * Tests the notifications button and list against the Backend's "varsler": the unread badge,
 * marking notifications read on opening, a wall mention becoming a notification, and the
 * empty-list hint. postAs writes to the Backend over HTTP under a given token before the app
 * starts. unread counts a user's notifications whose lest is false, and the tests check it after
 * the UI has run.
 */
package app.melnevan

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theBadgeCountsUnreadAndOpeningTheListMarksThemRead() {
        launchMain("seed-token-kari").use {
            // One of Kari's two notifications is unread.
            compose.waitForText("1")
            compose.onNodeWithContentDescription("Varsler").performClick()
            compose.waitForText("Ola utfordret deg til «Raskeste reaksjon»")
            compose.waitForText("Ola nevnte deg på Lengste planke")
            // Reading is recorded on the Backend: the wait ends once user 1 has no notification
            // with lest false.
            compose.waitUntil(10_000) { unread("1") == 0 }
            compose.onNodeWithContentDescription("Tilbake").performClick()
            compose.waitForText("Melnevan")
            // Back on the main screen, the badge with "1" must disappear.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty() }
        }
        assertEquals(0, unread("1"))
    }

    @Test
    fun aMentionOnAWallBecomesANotification() {
        // Posted under the kari token on challenge 20's wall and mentioning @ola, so user 2's
        // unread notification comes from this post.
        postAs("seed-token-kari", "/utfordringer/20/vegg", """{"tekst": "Klarer du 3 minutter, @ola?"}""")
        launchMain("seed-token-ola").use {
            compose.waitForText("1")
            compose.onNodeWithContentDescription("Varsler").performClick()
            compose.waitForText("nevnte deg på Lengste planke", substring = true)
            compose.waitForText("nevnte deg: Klarer du 3 minutter, @ola?", substring = true)
        }
        assertEquals(0, unread("2"))
    }

    @Test
    fun withoutNotificationsAHintShows() {
        launchMain("seed-token-per").use {
            // With no notifications there is no badge to wait for, so the test waits for the
            // button itself.
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Varsler").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Varsler").performClick()
            compose.waitForText("Ingen varsler ennå. Når noen skriver @per på en vegg, dukker det opp her.")
        }
    }

    private fun postAs(token: String, path: String, body: String) {
        val conn = URL(Backend.base + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(body.toByteArray()) }
        // Any status of 400 or above fails the test with the path and code. The response body is
        // never read.
        check(conn.responseCode < 400) { "POST $path: ${conn.responseCode}" }
    }

    /**
     * Compares "lest" with the text "false", which is the content a JSON false gives.
     */
    private fun unread(bruker: String): Int =
        Backend.state()["varsler"]!!.jsonObject.values.map { it.jsonObject }
            .count { it["til"]?.jsonPrimitive?.content == bruker && it["lest"]?.jsonPrimitive?.content == "false" }
}

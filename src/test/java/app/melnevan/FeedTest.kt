/*
 * Tests the home feed as seeded users: its cards, its Venner, Alle and category filters, and
 * paging, with the backend reset before each test. Attempts are added through postPhotoAttempt. It
 * posts a multipart form with a result, a comment, a consent flag and a PNG, then returns the new
 * attempt's id from the response. ChallengeSharingTest calls it too.
 */
package app.melnevan

import android.util.Base64
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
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
class FeedTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theHomeTabShowsTheFeedWithTheProofImage() {
        // Ola posts an attempt with result 130.0 on challenge 20, and the comment is the text the
        // feed card is waited for by.
        val id = postPhotoAttempt("seed-token-ola", "20", 130.0, "Ny rekord!")
        launchMain("seed-token-kari").use {
            compose.waitForText("Ny rekord!")
            // onFirst is used because the title and name can show on more than one node.
            compose.onAllNodesWithText("Lengste planke").onFirst().assertExists()
            compose.onAllNodesWithText("Ola", substring = true).onFirst().assertExists()
            // The thumbnail comes from GET /forsok/{id}/bilde, as the attempt has no miniature.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription("Bevis").fetchSemanticsNodes().isNotEmpty()
            }
        }
        val forsok = Backend.state()["forsok"]!!.jsonObject[id]!!.jsonObject
        // The backend marks the attempt as having a picture. A JSON true reads as the content
        // "true".
        assertEquals("true", forsok["har_bilde"]?.jsonPrimitive?.content)
    }

    @Test
    fun theFilterNarrowsTheFeedToFriendsOrOneCategory() {
        // Per is not Kari's friend; his attempt shows under "Alle" only.
        postPhotoAttempt("seed-token-per", "20", 60.0, "Pers planke")
        launchMain("seed-token-kari").use {
            compose.waitForText("Pers planke")
            // The ancestor condition keeps the match to the Venner chip inside the scrollable
            // filter row.
            compose.onNode(hasText("Venner") and hasAnyAncestor(hasScrollAction())).performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Pers planke").fetchSemanticsNodes().isEmpty() }
            // Ola is Kari's friend.
            compose.waitForText("Raskeste reaksjon")

            compose.onNodeWithText("Alle").performClick()
            compose.waitForText("Pers planke")

            // The category sheet lists the backend's categories.
            compose.onNodeWithText("Kategori").performClick()
            compose.waitForText("Spill og hjernetrim")
            // The chosen category removes Per's plank attempt, while the reaction card stays.
            compose.onNodeWithText("Spill og hjernetrim").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Pers planke").fetchSemanticsNodes().isEmpty() }
            compose.waitForText("Raskeste reaksjon")
            // The chip names the chosen category.
            compose.onNode(hasText("Spill og hjernetrim") and hasAnyAncestor(hasScrollAction())).assertExists()
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // 25 new attempts plus the seed make more than one page of 20 cards.
        for (i in 1..25) {
            postPhotoAttempt("seed-token-ola", "20", 100.0 + i, "Forsøk $i")
        }
        launchMain("seed-token-kari").use {
            compose.waitForText("Forsøk 25")
            // Header and filter, 20 cards, then the row that asks for the next page.
            compose.onNode(hasScrollAction()).performScrollToIndex(22)
            compose.waitForText("Forsøk 5")
            // The oldest card of the seed, on the second page.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Første forsøk"))
            compose.onNodeWithText("Første forsøk").assertExists()
        }
    }

    @Test
    fun withoutFriendsTheFriendsFeedIsEmpty() {
        launchMain("seed-token-per").use {
            // The unfiltered feed has loaded before the filter is switched, so the empty message
            // comes from the friends filter, not from loading.
            compose.waitForText("Raskeste reaksjon")
            compose.onNode(hasText("Venner") and hasAnyAncestor(hasScrollAction())).performClick()
            compose.waitForText("Ingenting fra venner og grupper ennå. Utfordre noen, eller se på «Alle».")
        }
    }
}

/** A 1×1 PNG. */
private val PNG: ByteArray = Base64.decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=",
    Base64.DEFAULT,
)

/** Sends an attempt with a photo to the backend stand-in as the user of [token]; returns its id. */
fun postPhotoAttempt(token: String, utfordringId: String, resultat: Double, kommentar: String): String {
    // The fixed boundary must not occur inside any field value or the PNG bytes, or the backend
    // would split the body at it.
    val grense = "feedtest"
    val kropp = java.io.ByteArrayOutputStream()
    // Each text part is a boundary line, its Content-Disposition header, a blank line, then the
    // value and CRLF.
    fun felt(navn: String, verdi: String) {
        kropp.write("--$grense\r\nContent-Disposition: form-data; name=\"$navn\"\r\n\r\n$verdi\r\n".toByteArray())
    }
    // The result is sent as Double.toString, so 130.0 goes as "130.0".
    felt("resultat", resultat.toString())
    felt("kommentar", kommentar)
    felt("samtykke", "true")
    // The file part adds a filename and an image/png type. The raw bytes follow, then the closing
    // boundary with its trailing dashes.
    kropp.write(
        "--$grense\r\nContent-Disposition: form-data; name=\"bilde\"; filename=\"bevis.png\"\r\nContent-Type: image/png\r\n\r\n"
            .toByteArray(),
    )
    kropp.write(PNG)
    kropp.write("\r\n--$grense--\r\n".toByteArray())
    val conn = URL("${Backend.base}/utfordringer/$utfordringId/forsok").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Authorization", "Bearer $token")
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$grense")
    conn.outputStream.use { it.write(kropp.toByteArray()) }
    // No status check is made here. HttpURLConnection's inputStream throws an IOException for an
    // error status, so a refused upload fails the calling test.
    val svar = conn.inputStream.use { String(it.readBytes()) }
    // The response holds the new attempt under "forsok", and its id is returned as a string.
    return kotlinx.serialization.json.Json.parseToJsonElement(svar)
        .jsonObject["forsok"]!!.jsonObject["id"]!!.jsonPrimitive.content
}

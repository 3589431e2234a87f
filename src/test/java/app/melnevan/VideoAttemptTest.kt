package app.melnevan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
class VideoAttemptTest {
    @get:Rule
    val compose = appComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun aPickedVideoIsTrimmedAndCompressedBeforeUpload() {
        val id = createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        val video = File(context.cacheDir, "jonglering.mp4").apply { writeBytes(ByteArray(1024)) }
        val uri = Uri.fromFile(video)
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500",
        )
        launchMain("seed-token-kari").use { scenario ->
            compose.openChallenge("Jonglering")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Velg video fra galleriet")
            compose.onNodeWithText("Ta opp video").assertExists()
            compose.onNodeWithText("Velg video fra galleriet").performClick()
            compose.waitForIdle()
            // The photo picker answers with the chosen video.
            scenario.onActivity { activity ->
                val shadow = shadowOf(activity)
                val picker = shadow.nextStartedActivityForResult
                shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            compose.waitForText("Fortsett")
            // The whole video is the clip until the ends are moved.
            compose.onNodeWithText("0,00 s – 12,50 s", substring = true).assertExists()
            compose.onNodeWithText("Fortsett").performClick()
            compose.waitForText("Kommentar (valgfritt)")
            // The host has no video encoder, so the compression ends in the app's message.
            compose.onNodeWithText("Send inn").performScrollTo().performClick()
            compose.waitUntil(60_000) {
                compose.onAllNodesWithText("Kunne ikke komprimere videoen", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
        assertEquals(0, attemptsOf(id).size)
    }

    @Test
    fun aVideoThatCantBeReadShowsTheMessageAndGoesNoFurther() {
        createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        val uri = Uri.fromFile(File(context.cacheDir, "ødelagt.mp4").apply { writeBytes(ByteArray(16)) })
        // The host's media reader refuses the file, as a phone does with a file that isn't a video.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(context, uri), IllegalArgumentException("ukjent format"))
        launchMain("seed-token-kari").use { scenario ->
            compose.openChallenge("Jonglering")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Velg video fra galleriet")
            compose.onNodeWithText("Velg video fra galleriet").performClick()
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val shadow = shadowOf(activity)
                shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            compose.waitForText("Kunne ikke lese videoen")
            compose.onAllNodesWithText("Fortsett").assertCountEquals(0)
        }
    }

    @Test
    fun aVideoAttemptOnTheDetailPlaysTheAddressTheBackendGives() {
        val id = createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        // Kari's attempt, uploaded the way the app does it: start, PUT the video, complete.
        val start = Json.parseToJsonElement(call("POST", "/utfordringer/$id/forsok/video", """{"varighet": 5}""")).jsonObject
        val opplasting = start["opplasting_id"]!!.jsonPrimitive.content
        call("PUT", start["video_url"]!!.jsonPrimitive.content, "mp4")
        call(
            "POST", "/utfordringer/$id/forsok/video/$opplasting",
            """{"kvittering": ${start["kvittering"]}, "utlop": ${start["utlop"]}, "resultat": 12, "samtykke": true, "kommentar": ""}""",
        )
        launchMain("seed-token-kari").use {
            compose.openChallenge("Jonglering")
            compose.tapInList("Kari Nordmann (deg)")
            // The player in the dialog gets the address from GET /forsok/{id}/video.
            val player = { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::playerView)?.player }
            compose.waitUntil(10_000) {
                compose.waitForIdle()
                player()?.currentMediaItem != null
            }
            assertEquals(
                "${Backend.base}/opplastinger/$opplasting/video",
                player()!!.currentMediaItem!!.localConfiguration!!.uri.toString(),
            )
        }
    }

    private fun playerView(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    /** A call as Kari to the stand-in, by path or full address. */
    private fun call(method: String, path: String, body: String): String {
        val conn = URL(if (path.startsWith("http")) path else Backend.base + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer seed-token-kari")
        conn.outputStream.use { it.write(body.toByteArray()) }
        check(conn.responseCode < 400) { "$method $path: ${conn.responseCode}" }
        return conn.inputStream.use { String(it.readBytes()) }
    }
}

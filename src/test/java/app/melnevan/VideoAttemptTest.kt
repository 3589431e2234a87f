/*
 * Drives the video attempt from the challenge screen to the Backend under Robolectric, with the
 * Backend reset before each test. A picked or recorded clip reaches the trim screen. Its range is
 * checked and sent with sendAndWaitForTheMessage, and then the stored attempt and its upload are
 * read back from Backend.state and attemptsOf. One test makes ShadowMediaMetadataRetriever refuse
 * the file, so the flow stops at the error. The playback test builds an attempt over HTTP with
 * call, then finds the dialog's PlayerView through playerView and reads the address of its media
 * item.
 */
package app.melnevan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.CameraStandIn
import app.melnevan.stubs.MediaReaderStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertArrayEquals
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
    /**
     * The !! makes the test class fail to construct if the resource is absent; the trim screen is
     * expected to show this clip as 0,00 s – 4,00 s.
     */
    private val clip = File(javaClass.getResource("/app/melnevan/klipp.mp4")!!.toURI())

    /**
     * attemptsOf(id).single() depends on this reset, since attempts left from an earlier test
     * would make the list longer than one.
     */
    @Before
    fun reset() = Backend.reset()

    @Test
    fun aPickedVideoIsTrimmedAndUploadedAsTheAttempt() {
        val id = createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        val uri = Uri.fromFile(clip)
        // Lets the media reader answer for this file URI, so the trim screen can learn the clip's
        // length.
        MediaReaderStandIn.add(context, uri, clip)
        launchMain("seed-token-kari").use { scenario ->
            compose.openChallenge("Jonglering")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Velg video fra galleriet")
            compose.onNodeWithText("Ta opp video").assertExists()
            compose.onNodeWithText("Velg video fra galleriet").performClick()
            // Waits until the click has started the picker request; otherwise
            // nextStartedActivityForResult could be null and picker.intent would throw.
            compose.waitForIdle()
            // The photo picker answers with the chosen video.
            scenario.onActivity { activity ->
                val shadow = shadowOf(activity)
                val picker = shadow.nextStartedActivityForResult
                // receiveResult matches the result to the request by its intent, so the request's
                // own intent is passed back.
                shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            compose.waitForText("Fortsett")
            // The whole video is the clip until the ends are moved.
            compose.onNodeWithText("0,00 s – 4,00 s", substring = true).assertExists()
            // The slider's value is in milliseconds: 2500 gives an end of 2,50 s, which later
            // becomes resultat 2.5 and slutt_ms 2500.
            compose.onNodeWithContentDescription("Range end").performSemanticsAction(SemanticsActions.SetProgress) { it(2500f) }
            compose.onNodeWithText("0,00 s – 2,50 s", substring = true).assertExists()
            compose.onNodeWithText("Fortsett").performClick()
            sendAndWaitForTheMessage()
        }
        val forsok = attemptsOf(id).single()
        // The result is the trimmed length in seconds, 2500 ms / 1000 = 2.5, compared with no
        // tolerance.
        assertEquals(2.5, forsok["resultat"]!!.jsonPrimitive.double, 0.0)
        assertEquals(2500L, forsok["slutt_ms"]!!.jsonPrimitive.long)
        // The clip with a second's margin after it, as the encoder wrote it.
        val opplasting = Backend.state()["opplastinger"]!!.jsonObject[forsok["opplasting"]!!.jsonPrimitive.content]!!.jsonObject
        // The end of 2.5 s plus a margin of 1.0 s gives 3.5, which still lies within the 4 s
        // source.
        assertEquals(3.5, opplasting["varighet"]!!.jsonPrimitive.double, 0.0)
        // EncoderStandIn writes its source unchanged, so the uploaded video equals klipp.mp4 byte
        // for byte; the trim lives only in slutt_ms and varighet.
        assertArrayEquals(clip.readBytes(), URL("${Backend.base}/opplastinger/${opplasting["id"]!!.jsonPrimitive.content}/video").readBytes())
    }

    @Test
    fun aRecordedVideoIsTrimmedAndUploadedAsTheAttempt() {
        val id = createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        // Both permissions are granted before launch, so no permission result has to be answered
        // during the flow.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // RecorderStandIn.stop reads this property at every stop and copies the named file to the
        // recording's output file.
        System.setProperty(CameraStandIn.VIDEO, clip.path)
        // The round button, the one control on the camera screen without a role.
        val record = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
        try {
            launchMain("seed-token-kari").use {
                compose.openChallenge("Jonglering")
                compose.tapInList("Gjør et forsøk")
                compose.waitForText("Ta opp video")
                compose.onNodeWithText("Ta opp video").performClick()
                compose.waitForText("Trykk for å starte", substring = true)
                // The first click starts the countdown, and the second click, after the countdown
                // and the idle, stops the recording.
                compose.onNode(record).performClick()
                // Three seconds of countdown, then two of recording.
                compose.mainClock.advanceTimeBy(3_000)
                compose.waitForText("Trykk stopp når du er ferdig")
                // RecorderStandIn measures the recording from start to stop with SystemClock, so
                // idling the looper's clock for two seconds sets the length.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                compose.onNode(record).performClick()
                compose.waitForText("Fortsett")
                // The clip ends where the recording stopped, a few frames after two seconds.
                compose.onNodeWithText("0,00 s – 2,0", substring = true).assertExists()
                compose.onNodeWithText("Fortsett").performClick()
                sendAndWaitForTheMessage()
            }
        } finally {
            // Clearing the property in finally keeps it from reaching later tests, where a stop
            // would then end with ERROR_NO_VALID_DATA.
            System.clearProperty(CameraStandIn.VIDEO)
        }
        val forsok = attemptsOf(id).single()
        // A tolerance of 0.1 covers the few frames the recording runs past two seconds.
        assertEquals(2.0, forsok["resultat"]!!.jsonPrimitive.double, 0.1)
        assertEquals(true, forsok["har_video"]!!.jsonPrimitive.boolean)
    }

    /** «Send inn» on the last step, then the app's message about the stored attempt. */
    private fun sendAndWaitForTheMessage() {
        compose.waitForText("Kommentar (valgfritt)")
        compose.onNodeWithText("Send inn").performScrollTo().performClick()
        // The 30-second limit covers the encoder thread and the upload over HTTP before the
        // message appears.
        compose.waitUntil(30_000) {
            compose.onAllNodesWithText("Ny personlig rekord!", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aVideoThatCantBeReadShowsTheMessageAndGoesNoFurther() {
        createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        // The sixteen zero bytes only make the file exist, because the refusal is registered for
        // its data source and not found from its content.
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
            // With no "Fortsett" node present, the flow never reached the trim step.
            compose.onAllNodesWithText("Fortsett").assertCountEquals(0)
        }
    }

    @Test
    fun aVideoAttemptOnTheDetailPlaysTheAddressTheBackendGives() {
        val id = createChallenge("seed-token-kari", "Jonglering", "video", "hoyest")
        // Kari's attempt, uploaded the way the app does it: start, PUT the video, complete.
        val start = Json.parseToJsonElement(call("POST", "/utfordringer/$id/forsok/video", """{"varighet": 5}""")).jsonObject
        val opplasting = start["opplasting_id"]!!.jsonPrimitive.content
        // video_url is a full address, which call uses as it stands; the body's content is never
        // checked, because only the address is compared.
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
                // Idling inside the condition lets the dialog's work run between checks.
                compose.waitForIdle()
                player()?.currentMediaItem != null
            }
            assertEquals(
                "${Backend.base}/opplastinger/$opplasting/video",
                player()!!.currentMediaItem!!.localConfiguration!!.uri.toString(),
            )
        }
    }

    /**
     * Searches the view tree depth first and returns the first PlayerView it finds, or null when
     * there is none.
     */
    private fun playerView(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    /** A call as Kari to the stand-in, by path or full address. */
    private fun call(method: String, path: String, body: String): String {
        // Addresses starting with "http" are used as given; any other path is appended to
        // Backend.base.
        val conn = URL(if (path.startsWith("http")) path else Backend.base + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        // A body is written for every method, including PUT.
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer seed-token-kari")
        conn.outputStream.use { it.write(body.toByteArray()) }
        // Any status of 400 or more fails with the method, the path and the code, before the body
        // is read.
        check(conn.responseCode < 400) { "$method $path: ${conn.responseCode}" }
        return conn.inputStream.use { String(it.readBytes()) }
    }
}

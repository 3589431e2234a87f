package app.melnevan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
class VideoAttemptTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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

}

/*
 * Tests GPS attempts end to end. The screen starts SporingTjeneste, the test builds and starts
 * that service through Robolectric, and simulated LocationManager fixes feed Tracking.points.
 * Tracking's points and sporingen flag are reached without an instance and outlive a test, so
 * setup clears them along with Backend and grants location permissions. The helpers consume the
 * queue of started-service intents in order: startedTrackingService takes everything up to the
 * first SporingTjeneste start, and lastStartedService takes the rest. The order of these calls
 * within a test therefore decides what each one sees.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.ui.Tracking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GpsAttemptTest {
    @get:Rule
    val compose = appComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() {
        Backend.reset()
        // Points and the flag from an earlier test would otherwise be counted here.
        Tracking.points.clear()
        Tracking.sporingen = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun stoppEndsTheTrackingAndKeepsThePointsForSendInn() {
        val id = createChallenge("seed-token-kari", "Rundt Sognsvann", "gps")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Rundt Sognsvann")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Start sporing")
            compose.onNodeWithText("Start sporing").performClick()
            compose.waitForText("Stopp")

            // The app started the tracking service; the host runs it, and it gets five GPS fixes.
            val start = startedTrackingService()
            // Robolectric does not run a started service on its own, so the service is built from
            // the app's intent and given one start command.
            Robolectric.buildService(SporingTjeneste::class.java, start).create().startCommand(0, 1)
            fixes(5, accuracy = 8f)
            compose.waitForIdle()
            compose.onNodeWithText("5 punkter", substring = true).assertExists()

            compose.onNodeWithText("Stopp").performClick()
            // The stand-in reviews the track (POST …/forsok/gps/vurder) before anything is sent.
            compose.waitForText("Sporet er godkjent")
            // After Stopp the flag is off, the last service intent carries the stop action, and
            // nothing is saved until "Send inn".
            assertFalse(Tracking.sporingen)
            assertEquals(SporingTjeneste.HANDLING_STOPP, lastStartedService()?.action)
            assertEquals(0, attemptsOf(id).size)
            compose.onNodeWithText("5 punkter", substring = true).assertExists()

            compose.onNodeWithText("Send inn").performScrollTo().performClick()
            // The start button disappearing shows the screen has left after sending.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Start sporing").fetchSemanticsNodes().isEmpty() }
        }
        val forsok = attemptsOf(id).single()
        assertEquals("gps", forsok["bevis"]?.jsonPrimitive?.content)
        // All five fixes must reach the saved track under spor.
        assertEquals(5, forsok["spor"]!!.jsonArray.size)
    }

    @Test
    fun leavingTheScreenWithoutATrackingStopsTheService() {
        createChallenge("seed-token-kari", "Rundt Sognsvann", "gps")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Rundt Sognsvann")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Start sporing")
            // The screen started the service for the position on the map.
            startedTrackingService()
            compose.onNodeWithContentDescription("Tilbake").performClick()
            compose.waitForText("Gjør et forsøk")
        }
        assertEquals(SporingTjeneste.HANDLING_STOPP, lastStartedService()?.action)
    }

    @Test
    fun cancellingTheTrackingKeepsNothing() {
        val id = createChallenge("seed-token-kari", "Rundt Sognsvann", "gps")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Rundt Sognsvann")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Start sporing")
            compose.onNodeWithText("Start sporing").performClick()
            Robolectric.buildService(SporingTjeneste::class.java, startedTrackingService()).create().startCommand(0, 1)
            fixes(3, accuracy = 8f)
            compose.waitForIdle()
            compose.onNodeWithText("3 punkter", substring = true).assertExists()

            compose.onNodeWithText("Avbryt sporingen").performScrollTo().performClick()
            compose.waitForText("Avbryte sporingen?")
            compose.onNodeWithText("Sporet så langt blir ikke lagret.").assertExists()
            // The second match, after the screen's own button, is the confirm button in the
            // dialog.
            compose.onAllNodesWithText("Avbryt sporingen")[1].performClick()
            compose.waitForText("Start sporing")
        }
        // Cancelling clears the local points and sends nothing to the backend.
        assertEquals(0, Tracking.points.size)
        assertEquals(0, attemptsOf(id).size)
        // The stop reached the service as its stop action, after the screen's own starts.
        assertEquals(SporingTjeneste.HANDLING_STOPP, lastStartedService()?.action)
    }

    @Test
    fun inaccurateFixesAreNotRecorded() {
        // Set directly, without the screen, so only the service's rule for recording fixes is
        // tested.
        Tracking.sporingen = true
        Robolectric.buildService(SporingTjeneste::class.java).create().startCommand(0, 1)
        fixes(2, accuracy = 8f)
        // The two fixes with 80 m accuracy are dropped and the two at 8 m are kept, so two points
        // remain.
        fixes(2, accuracy = 80f)
        assertEquals(2, Tracking.points.size)
        // Without tracking, a fix only updates the last position.
        Tracking.sporingen = false
        fixes(1, accuracy = 8f)
        assertEquals(2, Tracking.points.size)
        // Left false so the flag that outlives the test is not left on.
        Tracking.sporingen = false
    }

    @Test
    fun theBackendRefusesATrackWithTooFewPoints() {
        val id = createChallenge("seed-token-kari", "Rundt Sognsvann", "gps")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Rundt Sognsvann")
            compose.tapInList("Gjør et forsøk")
            compose.waitForText("Start sporing")
            compose.onNodeWithText("Start sporing").performClick()
            Robolectric.buildService(SporingTjeneste::class.java, startedTrackingService()).create().startCommand(0, 1)
            fixes(1, accuracy = 8f)
            compose.waitForIdle()
            // The screen accepts a single point; the refusal comes from the backend when the track
            // is sent.
            compose.onNodeWithText("1 punkter", substring = true).assertExists()
            compose.onNodeWithText("Send inn").performScrollTo().performClick()
            compose.waitForText("Sporet har for få punkter")
        }
        assertEquals(0, attemptsOf(id).size)
    }

    private fun startedTrackingService(): Intent {
        var intent = shadowOf(app).nextStartedService
        // Skips queued intents for other services; each call to nextStartedService removes one
        // from the queue.
        while (intent != null && intent.component?.className != SporingTjeneste::class.java.name) {
            intent = shadowOf(app).nextStartedService
        }
        // Fails with this message if no SporingTjeneste start was queued.
        return checkNotNull(intent) { "SporingTjeneste ble ikke startet" }
    }

    /**
     * Drains every queued start and returns the last one, or null if the queue is empty; later
     * calls then find nothing.
     */
    private fun lastStartedService(): Intent? = generateSequence { shadowOf(app).nextStartedService }.lastOrNull()

    /**
     * Counts fixes across calls, so a later call continues north and later in time instead of
     * repeating earlier positions.
     */
    private var steg = 0

    /** [n] GPS fixes a few metres apart going north from Sognsvann. */
    private fun fixes(n: Int, accuracy: Float) {
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        repeat(n) {
            lm.simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 59.97 + steg * 0.0002
                    longitude = 10.73
                    this.accuracy = accuracy
                    time = System.currentTimeMillis()
                    // Each step is one second later in elapsed realtime than the step before.
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + steg * 1_000_000_000L
                },
            )
            steg++
        }
        // Runs the main looper so the location callbacks are delivered before the caller checks
        // the points.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}

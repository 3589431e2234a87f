/*
 * Covers crash reporting at both ends. CrashReporter is an uncaught-exception handler that keeps
 * the trace under "feil" in the "krasj" shared preferences. CrashReportSender sends a kept trace,
 * or a tagged report, to the backend, and crashes() reads the backend's "krasj" list. Every test
 * starts with the backend reset and those preferences cleared, so no trace carries over from one
 * test to the next.
 */
package app.melnevan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.ui.CrashReporter
import app.melnevan.ui.CrashReportSender
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CrashReportTest {
    @get:Rule
    val compose = appComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() {
        Backend.reset()
        // commit writes synchronously, so the cleared preferences hold before the test body runs.
        context.getSharedPreferences("krasj", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun aCrashIsKeptAndSentOnTheNextStart() {
        // The handler is called directly with no next handler, which leaves a kept trace as if the
        // previous session had crashed.
        CrashReporter(null, context).uncaughtException(Thread.currentThread(), IllegalStateException("Krasj i forrige økt"))
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Utfordringer")
            // The stored trace is dropped once the backend has taken it.
            compose.waitUntil(10_000) {
                // The test waits for both conditions: the backend holds the report, and the kept
                // trace has been removed.
                crashes().isNotEmpty() && context.getSharedPreferences("krasj", Context.MODE_PRIVATE).getString("feil", null) == null
            }
        }
        val krasj = crashes().single()
        // The trace's first line is the exception's class and message, as Throwable.toString gives
        // them.
        assertTrue(krasj["feil"]!!.jsonPrimitive.content.startsWith("java.lang.IllegalStateException: Krasj i forrige økt"))
        assertEquals("android", krasj["plattform"]!!.jsonPrimitive.content)
        assertTrue(krasj["enhet"]!!.jsonPrimitive.content.contains("Android"))
        // Sent once: the stored trace is gone.
        assertNull(context.getSharedPreferences("krasj", Context.MODE_PRIVATE).getString("feil", null))
    }

    @Test
    fun withoutAStoredCrashTheStartSendsNone() = runBlocking {
        // With the preferences cleared in reset, nothing is pending, so no report may reach the
        // backend.
        CrashReportSender.sendPendingReport(context)
        assertEquals(0, crashes().size)
    }

    @Test
    fun theHandlerKeepsTheTraceAndPassesTheCrashOn() {
        var passedOn: Throwable? = null
        // At 30,000 characters the message alone is already longer than the cap checked below.
        val feil = RuntimeException("x".repeat(30_000))
        // The lambda stands as the next handler and records what it receives, to prove the crash
        // is passed on unchanged.
        CrashReporter({ _, e -> passedOn = e }, context).uncaughtException(Thread.currentThread(), feil)
        assertSame(feil, passedOn)
        // The trace is capped at 20,000 characters.
        assertEquals(20_000, context.getSharedPreferences("krasj", Context.MODE_PRIVATE).getString("feil", null)!!.length)
    }

    @Test
    fun aCrashIsReportedOnceForEachSignature() = runBlocking {
        val feil = IllegalArgumentException("Samme feil to ganger")
        CrashReportSender.reportCrash("Helse", feil)
        // The same tag and exception sent a second time make no second report.
        CrashReportSender.reportCrash("Helse", feil)
        assertEquals(1, crashes().size)
        // Another tag is another signature.
        CrashReportSender.reportCrash("Video", feil)
        // The first line of each stored trace is its tag, which shows the order "Helse", then
        // "Video".
        assertEquals(listOf("Helse", "Video"), crashes().map { it["feil"]!!.jsonPrimitive.content.lines().first() })
    }

    private fun crashes(): List<JsonObject> = Backend.state()["krasj"]!!.jsonArray.map { it.jsonObject }
}

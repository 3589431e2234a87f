package app.melnevan

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** The backend stand-in that Maven starts before the tests (stubs/backend.py). */
object Backend {
    val base: String = System.getProperty("melnevan.base", "http://127.0.0.1:8765")

    /** Puts the stand-in back to its seed, waiting for it to start where needed. */
    fun reset() {
        val until = System.currentTimeMillis() + 20_000
        while (true) {
            try {
                call("POST", "/__reset")
                return
            } catch (e: java.io.IOException) {
                if (System.currentTimeMillis() > until) throw e
                Thread.sleep(200)
            }
        }
    }

    /**
     * Compose's main-thread dispatcher lives as long as the JVM, but Robolectric empties the main looper after
     * each test. A dispatch scheduled as a test ended is lost with it, and the dispatcher, sure that it is
     * still scheduled, never posts again: snapshot changes made off the main thread are then never applied,
     * and Compose never gets idle. Posting its callback again runs what it holds. The tests' rule runs this
     * as each test begins (appComposeRule).
     */
    fun wakeComposeDispatcher() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }
        // Before the first test has shown anything there is none to wake.
        val lazyMain = main.get(null) as Lazy<*>
        if (!lazyMain.isInitialized()) return
        val dispatcher = (lazyMain.value as CoroutineContext)[ContinuationInterceptor] ?: return
        val callback = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        Handler(Looper.getMainLooper()).post(callback.get(dispatcher) as Runnable)
    }

    /** Everything the stand-in holds now. */
    fun state(): JsonObject = Json.parseToJsonElement(call("GET", "/__state")).jsonObject

    fun call(method: String, path: String, body: String? = null): String {
        val conn = URL(base + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = conn.responseCode
        val text = (if (code >= 400) conn.errorStream else conn.inputStream)?.use { String(it.readBytes()) } ?: ""
        check(code < 400) { "$method $path: $code $text" }
        return text
    }
}

package app.melnevan

import java.net.HttpURLConnection
import java.net.URL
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

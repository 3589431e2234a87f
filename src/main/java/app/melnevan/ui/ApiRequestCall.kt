/*
 * Performs one blocking HTTP request to a fixed host plus the given path, with an optional body
 * and the shared bearer token, and returns the raw response bytes or throws FeilMeldingException
 * holding a message and a status code.
 */
package app.melnevan.ui

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class `Okt$callRaw$apiRequestCall$1`(
    private val path: String,
    private val method: String,
    private val body: ByteArray?,
    private val contentType: String
) {
    lateinit var scope: CoroutineScope

    suspend operator fun invoke(): ByteArray {
        val c = (URL("https://challenges.example" + path).openConnection() as HttpURLConnection)
        try {
            c.requestMethod = method
            c.connectTimeout = 10_000
            c.readTimeout = 30_000
            MelnevanApi.authToken?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", contentType)
                c.outputStream.use { it.write(body) }
            }
            val code = c.responseCode
            // A missing stream yields an empty array, so the JSON parse below fails quietly and
            // the generic message is used.
            val text = (if (code in 200..<300) c.inputStream else c.errorStream)
                ?.use { it.readBytes() } ?: ByteArray(0)
            if (code !in 200..<300) {
                // Prefer the server's "detail" message when the error body is JSON
                val msg = runCatching {
                    (MelnevanApi.json.parseToJsonElement(text.decodeToString()) as JsonObject)["detail"]
                        ?.jsonPrimitive?.content
                }.getOrNull()
                // E.g. a 404 with body {"detail":"Not found"} throws "Not found" with 404; a
                // non-JSON or non-object body throws the generic text with 404.
                throw FeilMeldingException(msg ?: "Noe gikk galt ($code)", code)
            }
            return (text)
        } catch (e: IOException) {
            // Connection and stream failures are reported with status 0 rather than an HTTP code.
            throw FeilMeldingException("Får ikke kontakt med Melnevan. Sjekk nettforbindelsen.", 0)
        } finally {
            // Runs after the return as well, so the connection is released on every path.
            c.disconnect()
        }
    }
}

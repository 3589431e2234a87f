/*
 * Downloads the bytes at a URL with 10- and 30-second timeouts; HTTP statuses outside 200–299 and
 * I/O errors during the request become FeilMeldingException.
 */
package app.melnevan.ui

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Henter bilde fra [url].
 */
internal suspend fun fetchImage(url: String): ByteArray {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10_000
        connection.readTimeout = 30_000
        // Reading responseCode sends the request; a 404 throws with code 404.
        if (connection.responseCode !in 200..299) {
            throw FeilMeldingException("Kunne ikke hente bildet", connection.responseCode)
        }
        return connection.inputStream.use { it.readBytes() }
    } catch (e: IOException) {
        // I/O failures such as timeouts are reported with code 0.
        throw FeilMeldingException("Kunne ikke hente bildet", 0)
    } finally {
        connection.disconnect()
    }
}

/*
 * Sends a file's bytes to a URL with an HTTP PUT and reports progress as a fraction after each
 * chunk is written. The body is streamed with a fixed length, then the status is checked. A
 * non-2xx status throws FeilMeldingException with that code, an IOException is rethrown as one
 * with code 0, and the connection is disconnected in every case.
 */
package app.melnevan.ui

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class FileUploader(
    private val url: String,
    private val contentType: String,
    private val file: File,
    private val onProgress: (Float) -> Unit
) {
    suspend fun upload() {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 120000
            connection.setRequestProperty("Content-Type", contentType)
            // The declared length is sent up front, so the body streams without being buffered in
            // memory; the stream must carry exactly this many bytes.
            connection.setFixedLengthStreamingMode(file.length())
            // For an empty file the first read returns -1, so onProgress is never called and the
            // zero total is never divided by.
            val total = file.length().toFloat()
            connection.outputStream.use { output ->
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(256 * 1024)
                    var sent = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                        sent += read
                        // Example: for a 1,000,000-byte file, the first 262,144-byte chunk reports
                        // 0.262144, and the last chunk reports 1.0.
                        onProgress(sent / total)
                    }
                }
            }
            // Reading responseCode waits for the server's reply, which only comes after the body
            // stream has been closed above.
            if (connection.responseCode !in 200..299) {
                throw FeilMeldingException("Opplastingen feilet (${connection.responseCode})", connection.responseCode)
            }
        } catch (e: IOException) {
            // Code 0 marks a transport failure rather than an HTTP status.
            throw FeilMeldingException("Opplastingen ble avbrutt. Sjekk nettforbindelsen og prøv igjen.", 0)
        } finally {
            connection.disconnect()
        }
    }
}

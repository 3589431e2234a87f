/*
 * Stands in for what the phone's media reader (MediaMetadataRetriever) finds in a video file: its
 * length. Robolectric's ShadowMediaMetadataRetriever knows only what it is told, so the start's
 * `pick` and the camera stand-in (CameraStandIn.kt) tell it the length of the file they hand to the
 * app, read from the MP4 file's movie header (the mvhd box in moov: time scale and duration). It
 * reads no frames, so the app gets no thumbnail.
 */
package app.melnevan.stubs

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.RandomAccessFile
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

object MediaReaderStandIn {
    /** Gives the video that [uri] opens the length of the MP4 [file]; false when it has no movie header. */
    @JvmStatic
    fun add(context: Context, uri: Uri, file: File): Boolean {
        val ms = lengthMs(file) ?: return false
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString(),
        )
        return true
    }

    /** The length in milliseconds that the movie header of the MP4 [file] gives, or null. */
    @JvmStatic
    fun lengthMs(file: File): Long? {
        RandomAccessFile(file, "r").use { f ->
            var at = 0L
            while (at + 8 <= f.length()) {
                f.seek(at)
                var size = f.readInt().toLong() and 0xFFFFFFFFL
                val type = ByteArray(4).also { f.readFully(it) }.toString(Charsets.ISO_8859_1)
                var header = 8L
                if (size == 1L) {
                    size = f.readLong()
                    header = 16L
                } else if (size == 0L) {
                    size = f.length() - at
                }
                if (size < header) return null
                if (type == "mvhd") {
                    val version = f.read()
                    f.skipBytes(3 + if (version == 1) 16 else 8)
                    val timescale = f.readInt().toLong() and 0xFFFFFFFFL
                    val duration = if (version == 1) f.readLong() else f.readInt().toLong() and 0xFFFFFFFFL
                    return if (timescale > 0) duration * 1000 / timescale else null
                }
                // The movie header lies in the movie box: step into it, over every other box.
                at += if (type == "moov") header else size
            }
        }
        return null
    }
}

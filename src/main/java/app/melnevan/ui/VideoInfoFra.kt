package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * Reads a video's duration and one frame. The frame is scaled so its longer side is at most 480
 * px. Without [tidMs] the frame is taken at 1000 ms or half the duration, whichever is smaller.
 */
internal fun videoInfoFra(context: Context, uri: Uri, tidMs: Long? = null): Videoinfo {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, uri)
        // Missing or unparseable duration metadata counts as 0 ms.
        val varighetMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        val bilde = retriever.getFrameAtTime((tidMs ?: minOf(1000L, varighetMs / 2)) * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
        val miniatyr = bilde?.let {
            val skala = 480f / maxOf(it.width, it.height)
            // Frames already within 480 px are kept as they are and never enlarged.
            if (skala < 1f) Bitmap.createScaledBitmap(it, (it.width * skala).toInt(), (it.height * skala).toInt(), true) else it
        }
        return Videoinfo(varighetMs / 1000.0, miniatyr)
    } finally {
        retriever.release()
    }
}

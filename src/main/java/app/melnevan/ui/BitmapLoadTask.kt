package app.melnevan.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.melnevan.Feedforsok
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class BitmapLoadTask(
    private val bitmapState: MutableState<Bitmap?>,
    private val item: Feedforsok
) {

    suspend fun run() {
        val attempt = item
        // A bitmap that is already loaded is never fetched again.
        if (bitmapState.value != null) return
        val bitmap = try {
            val miniatyrUrl = attempt.miniatyrUrl
            var data = if (miniatyrUrl != null) {
                withContext(Dispatchers.IO) { fetchImage(miniatyrUrl) }
            } else {
                null
            }
            // Fall back to the API when there is no thumbnail or it gave no data
            if (data == null) {
                // With no thumbnail data and no image flag, this returns with the state left null
                // and nothing cached.
                if (!attempt.harBilde) return
                data = MelnevanApi.getAttemptImage(attempt.id)
            }
            val bytes = data
            withContext(Dispatchers.Default) { decodeSampled(bytes) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        if (bitmap != null) {
            feedImageCache.put(attempt.id, bitmap)
            bitmapState.value = bitmap
        }
    }
}

/**
 * The proof image of a feed attempt: the thumbnail, else the attempt's own image. Null when
 * neither gives a picture.
 */
internal suspend fun loadProofImage(forsok: Feedforsok): Bitmap? {
    val bitmap = mutableStateOf<Bitmap?>(null)
    BitmapLoadTask(bitmap, forsok).run()
    return bitmap.value
}

/**
 * Decodes in two passes: the first reads only the size, the second decodes with the largest
 * power-of-two sample size that keeps the longer side at 900 px or more. Null when the bytes are
 * no image.
 */
private fun decodeSampled(bytes: ByteArray): Bitmap? {
    val bounds = BitmapFactory.Options()
    bounds.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
    val options = BitmapFactory.Options()
    options.inSampleSize = Integer.highestOneBit(maxOf(1, maxOf(bounds.outWidth, bounds.outHeight) / 900))
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
}

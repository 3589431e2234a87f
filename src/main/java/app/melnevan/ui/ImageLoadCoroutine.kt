/*
 * Fetches and decodes an image on the IO dispatcher, then stores the bitmap in imageCache and
 * bitmapState. A null url or an already filled bitmapState skips the work.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageLoadCoroutine(
    private val url: String?,
    private val bitmapState: MutableState<Bitmap?>,
) {
    suspend fun run() {
        val u = url ?: return
        if (bitmapState.value != null) {
            return
        }
        // Network and decode failures become null and nothing is stored, but cancellation is
        // rethrown so the calling coroutine still stops.
        val bmp = runCatching {
            withContext(Dispatchers.IO) {
                val bytes = fetchImage(u)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (bmp != null) {
            imageCache[u] = bmp
            bitmapState.value = bmp
        }
    }
}

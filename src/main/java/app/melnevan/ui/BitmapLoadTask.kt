package app.melnevan.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.melnevan.Feedforsok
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
                withContext(Dispatchers.IO) { ImageFetcher(miniatyrUrl) }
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
            withContext(Dispatchers.Default) { DecodeBitmapJob(bytes) }
        } catch (e: Throwable) {
            null
        }
        if (bitmap != null) {
            FeedUi.imageCache.put(attempt.id, bitmap)
            bitmapState.value = bitmap
        }
    }
}

/*
 * Fetches an attempt image by file name, decodes it on the IO dispatcher and publishes it to
 * bitmapState. Undecodable bytes or a FeilMeldingException set failedState.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBitmapAction(
    fileName: String,
    bitmapState: MutableState<Bitmap?>,
    failedState: MutableState<Boolean>,
) {
    try {
        val bytes = MelnevanApi.getAttemptImage(fileName)
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        bitmapState.value = bitmap
        // decodeByteArray returns null for unreadable data.
        if (bitmapState.value == null) failedState.value = true
    } catch (error: FeilMeldingException) {
        failedState.value = true
    }
}

/*
 * Reads a video's duration and thumbnail off the main thread and derives a clip range from
 * optional saved bounds. It writes the duration in milliseconds to startState, then the uri and
 * the clamped start and end, and sets clipState to Klipp last. None of these states change if
 * reading fails.
 */
package app.melnevan.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Leser varighet og miniatyr og setter opp klippintervallet innenfor videoen.
internal class VideoInfoLoader(
    private val context: Context,
    private val uri: Uri,
    private val startOverride: Long?,
    private val endOverride: Long?,
    private val startState: MutableLongState,
    private val uriState: MutableState<Uri?>,
    private val startMillisState: MutableLongState,
    private val endMillisState: MutableLongState,
    private val clipState: MutableState<MediaAction?>,
) {
    suspend fun load() {
        val info = try {
            withContext(Dispatchers.IO) { videoInfoFra(context, uri) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw FeilMeldingException("Kunne ikke lese videoen", 0)
        }
        startState.longValue = (info.varighet * 1000).toLong()
        uriState.value = uri
        // Uten lagret intervall brukes hele videoen.
        startMillisState.longValue =
            (startOverride ?: 0L).coerceIn(0L, startState.longValue)
        // End always stays above start. With a 10 s video and a saved start of 12000, start clamps
        // to 10000 and end to 10001.
        endMillisState.longValue =
            (endOverride ?: startState.longValue).coerceIn(
                startMillisState.longValue + 1,
                startState.longValue.coerceAtLeast(startMillisState.longValue + 1),
            )
        clipState.value = MediaAction.Klipp
    }
}

/*
 * Looks up the address for videoUrl and stores it in videoAdresse; on FeilMeldingException the
 * message goes into videoError instead.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.VideoAdresse
import kotlinx.coroutines.CoroutineScope

class VideoAddressLoaderLambda(private val videoUrl: String, private val videoAdresse: MutableState<VideoAdresse?>, private val videoError: MutableState<String?>) : suspend () -> Unit {

    override suspend fun invoke() {
        // Neither state is cleared first. Other exception types propagate to the caller.
        try { videoAdresse.value = MelnevanApi.getVideoAddress(videoUrl) } catch (error: FeilMeldingException) { videoError.value = error.message }
    }
}

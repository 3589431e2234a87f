/*
 * Loads track data for a key into dataState.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Spordata

class SpordataLoadTask(
    private val key: String,
    private val dataState: MutableState<Spordata?>,
    private val errorState: MutableState<String?>
) {

    suspend fun run() {
        try {
            dataState.value = MelnevanApi.getTrack(key)
        } catch (e: FeilMeldingException) {
            errorState.value = e.message
        }
    }
}

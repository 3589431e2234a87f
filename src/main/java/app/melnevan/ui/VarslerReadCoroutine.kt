/*
 * Loads notifications into varslerFlow and, when ulest is above zero, posts to /varsler/lest. Only
 * FeilMeldingException is shown as a snackbar; other exceptions propagate to the caller.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Varsler

internal object VarslerReadCoroutine {
    suspend fun run(
        varslerFlow: MutableState<Varsler?>,
        messenger: SnackbarHostState,
    ) {
        try {
            varslerFlow.value = MelnevanApi.getNotifications()
            if (varslerFlow.value!!.ulest > 0) {
                MelnevanApi.sendRequest("POST", "/varsler/lest", null)
            }
        } catch (e: FeilMeldingException) {
            messenger.showSnackbar(e.message.orEmpty())
        }
    }
}

/*
 * Requests a ticket for stiId and either writes its full address into urlState or shows the error
 * and calls tilbake.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Nottbillett

class FetchNottbillettJob(
    val sender: SnackbarHostState,
    val urlState: MutableState<String>,
    val stiId: String,
    val onFinished: NavigationState,
) {
    suspend fun run() {
        runCatching { MelnevanApi.createTicket(stiId) }.onSuccess { sti: Nottbillett ->
            urlState.value = MelnevanApi.BASE + sti.sti
        }.onFailure { feil ->
            sender.showSnackbar(feil.message ?: "Fikk ikke åpnet nøtten")
            // Runs only after showSnackbar returns, which suspends until the message is dismissed.
            onFinished.tilbake()
        }
    }
}

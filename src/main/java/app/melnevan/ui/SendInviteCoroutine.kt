/*
 * Shows the current query as a snackbar and returns at once when there is none. If a pending
 * request was set, the snackbar runs longer and offers a challenge action; taking it pushes a
 * ChallengePerson destination onto the history. Afterwards the message is cleared through
 * showMessage(null).
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope

internal class SendInviteCoroutine(private val viewModel: NavigationState, private val inviteSender: SnackbarHostState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val query = viewModel.melding.value ?: return
        val pending = viewModel.pending
        // The request is cleared before the snackbar suspends, so only this call uses it.
        viewModel.pending = null
        // A pending request turns the snackbar into a longer one with a "challenge" action.
        val result = inviteSender.showSnackbar(
            query,
            if (pending != null) "Utfordre noen" else null,
            duration = if (pending != null) SnackbarDuration.Long else SnackbarDuration.Short,
        )
        if (result == SnackbarResult.ActionPerformed && pending != null) {
            // The pair's first part is the id and its second is the name.
            viewModel.historikk.add(Challenge(pending.first, pending.second))
        }
        viewModel.melding.value = null
    }
}

package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object ChallengeRunner {
    /**
     * The same as sendMessage: a FeilMeldingException from [block] ends in the snackbar.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, snackbarHostState: SnackbarHostState, block: suspend () -> Unit): Job =
        sendMessage(scope, snackbarHostState, block)
}

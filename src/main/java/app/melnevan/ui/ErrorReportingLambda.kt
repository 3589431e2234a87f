/*
 * Runs g on the given block and shows any exception's message in the snackbar; on success nothing
 * is shown.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class ErrorReportingLambda(private val block: E0.t_2, private val snackbarHostState: SnackbarHostState) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { block.g() }
        val exception = result.exceptionOrNull() ?: return
        // A null message becomes an empty string, so the snackbar still appears.
        snackbarHostState.showSnackbar(exception.message.orEmpty())
    }
}

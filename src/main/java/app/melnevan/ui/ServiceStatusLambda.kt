/*
 * Fetches the service status and stores its googleClientId in mutableState; a FeilMeldingException
 * shows its message in a snackbar instead.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Tjenestestatus
import kotlinx.coroutines.CoroutineScope

class ServiceStatusLambda(private val snackbarHostState: SnackbarHostState, private val mutableState: MutableState<Any?>, private val inspection: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try { val status: Tjenestestatus = MelnevanApi.getStatus(); mutableState.value = status.googleClientId } catch (error: FeilMeldingException) { snackbarHostState.showSnackbar(error.message.orEmpty()) }
        // This runs after success and after a caught FeilMeldingException alike, so it marks that
        // the attempt finished, not that it succeeded. Any other exception skips it.
        inspection.value = true
    }
}

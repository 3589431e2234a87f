/*
 * Fetches the challenge overview into shared Compose state; on any thrown error the state keeps
 * its previous value and the message appears in a snackbar.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordringsoversikt

internal class LoadOverviewJob(
    private val repository: SnackbarHostState,
    private val overview: MutableState<Utfordringsoversikt?>,
) {
    suspend fun run() {
        try {
            overview.value = MelnevanApi.getChallenges()
        } catch (error: Throwable) {
            repository.showSnackbar(error.message.orEmpty())
        }
    }
}

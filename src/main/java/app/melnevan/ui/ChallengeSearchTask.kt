/*
 * Runs one debounced challenge search. A query shorter than two trimmed characters clears the
 * results at once. A longer one waits 250 ms, searches with the trimmed text and writes the
 * results, and any failure is shown in the snackbar.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordring
import kotlinx.coroutines.delay

class ChallengeSearchTask(
    private val snackbarHostState: SnackbarHostState,
    private val queryState: MutableState<String>,
    private val resultState: MutableState<List<Utfordring>>
) {
    suspend fun run() {
        if (queryState.value.trim().length < 2) {
            resultState.value = emptyList()
            return
        }
        // Debounce before searching
        delay(250)
        try {
            resultState.value = MelnevanApi.searchChallenges(queryState.value.trim())
        } catch (e: Throwable) {
            // On failure, resultState keeps its previous list.
            snackbarHostState.showSnackbar(e.message.orEmpty())
        }
    }
}

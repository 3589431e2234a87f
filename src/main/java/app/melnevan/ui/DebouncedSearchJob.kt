/*
 * Waits briefly, then searches challenges for the trimmed query and writes the matches into shared
 * results state; failures show their message in a snackbar.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DebouncedSearchJob(
    private val repository: SnackbarHostState,
    private val query: MutableState<String>,
    private val results: MutableState<List<*>>,
) {
    suspend fun run() {
        // A trimmed query under two characters, such as " a ", clears the results at once without
        // waiting or calling the API.
        if (query.value.trim().length < 2) {
            results.value = emptyList<Any?>()
            return
        }
        // Short pause before the query is sent.
        delay(250)
        try {
            results.value = MelnevanApi.searchChallenges(query.value.trim())
        } catch (error: Throwable) {
            repository.showSnackbar(error.message.orEmpty())
        }
    }
}

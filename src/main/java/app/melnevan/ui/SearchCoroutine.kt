/*
 * Runs a debounced group search for the current query and writes the hits to resultsState,
 * reporting errors in a snackbar.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.melnevan.Gruppe
import kotlinx.coroutines.delay

internal class SearchCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val queryState: State<String>,
    private val resultsState: MutableState<List<Gruppe>>,
) {
    suspend fun run() {
        // A trimmed query shorter than two characters, such as " a ", clears the results without
        // calling the API.
        if (queryState.value.trim().length < 2) {
            resultsState.value = emptyList()
            return
        }
        // Debounce typing before querying
        delay(250)
        try {
            // The query is read again after the delay, so the search uses the text as it stands
            // once the wait ends.
            resultsState.value = MelnevanApi.searchGroups(queryState.value.trim())
        } catch (e: Throwable) {
            snackbarHostState.showSnackbar(e.message ?: "")
        }
    }
}

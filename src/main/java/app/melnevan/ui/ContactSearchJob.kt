/*
 * Searches MelnevanApi for contactQuery into resultsState, but only when phoneFilter is set and no
 * result is stored yet.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun contactSearchJob(phoneFilter: String?, resultsState: MutableState<List<Any?>?>, contactQuery: String) {
    if (phoneFilter == null || resultsState.value != null) return
    // A failed search stores an empty list. CancellationException is rethrown so that runCatching
    // does not swallow coroutine cancellation.
    resultsState.value = runCatching { MelnevanApi.searchUsers(contactQuery) }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault(emptyList())
}

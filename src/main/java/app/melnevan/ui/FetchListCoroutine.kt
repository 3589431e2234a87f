package app.melnevan.ui

import androidx.compose.runtime.MutableState

class FetchListCoroutine(
    private val state: MutableState<List<*>?>,
    private val key: String,
) {
    suspend operator fun invoke() {
        // Only fetch when nothing has been loaded yet; failures leave the state untouched.
        if (state.value == null) {
            // A null spor is treated like a failure. A result is cached under key before the state
            // changes.
            runCatching { MelnevanApi.getTrack(key).spor }.getOrNull()
                ?.also {
                    repliesCache[key] = it
                    state.value = it
                }
        }
    }
}

/*
 * Writes a value passed as a function argument into a shared Compose state, casting it according
 * to mode and setting the busy flag with it.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState

// mode 0: text cut to 30 characters, 1: text that sets busyState, otherwise a pair.
class StateSetter(
    private val state: MutableState<Any?>,
    private val busyState: MutableState<Boolean>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each branch casts before writing, so a wrong-typed or null value throws and leaves both
        // states unchanged.
        when (mode) {
            0 -> {
                state.value = (value as String).take(30)
                busyState.value = false
            }
            1 -> {
                state.value = value as String
                busyState.value = true
            }
            else -> {
                state.value = value as Pair<*, *>
                busyState.value = false
            }
        }
    }
}

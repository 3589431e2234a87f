/*
 * Click actions for an option picker: choosing an option sets the text and closes the menu, and
 * resetting restores the starting text.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState

private class SelectOptionAction(
    private val option: String,
    private val textState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        textState.value = option
        expandedState.value = false
    }
}

private class ResetAction(
    private val originalValue: String,
    private val textState: MutableState<String>,
    private val selectionState: MutableState<List<String>>
) : () -> Unit {

    override fun invoke() {
        textState.value = originalValue
        // Only a reset back to «personlig» also clears the selection list.
        if (originalValue == "personlig") {
            selectionState.value = emptyList()
        }
    }
}

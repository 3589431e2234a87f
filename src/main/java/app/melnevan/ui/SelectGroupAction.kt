package app.melnevan.ui

import androidx.compose.runtime.MutableState

/** Chooses the result list [id] (alle, venner or a group id) for the chips of a challenge. */
class SelectGroupAction(
    private val id: String,
    private val selectedGroup: MutableState<String>,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedGroup.value = id
    }
}

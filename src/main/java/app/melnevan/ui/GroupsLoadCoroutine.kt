/*
 * Loads the groups from MelnevanApi into listState when run from a coroutine.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Gruppe

internal class GroupsLoadCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val listState: MutableState<List<Gruppe>>,
) {
    suspend fun run() {
        try {
            listState.value = MelnevanApi.getGroups()
        } catch (e: Throwable) {
            // A failure leaves listState unchanged, and a null message shows an empty snackbar.
            snackbarHostState.showSnackbar(e.message ?: "")
        }
    }
}

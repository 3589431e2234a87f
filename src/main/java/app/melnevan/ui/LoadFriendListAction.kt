package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Venneliste

/**
 * Fetches the friend list from the server and stores it in the shared state.
 * On failure the error message is shown in the snackbar.
 */
class LoadFriendListAction(
    private val snackbarHostState: SnackbarHostState,
    private val friendsState: MutableState<Venneliste?>,
) {
    suspend fun load() {
        try {
            friendsState.value = MelnevanApi.getFriends()
        } catch (t: Throwable) {
            snackbarHostState.showSnackbar(t.message ?: "")
        }
    }
}

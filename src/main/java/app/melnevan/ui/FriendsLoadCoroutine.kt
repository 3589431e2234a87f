/*
 * Fills friendsState with a friend list: the challenge-specific lookup when query is given,
 * otherwise the general friends list with each entry mapped to VennTilUtfordring by id, brukernavn
 * and navn. Any thrown error shows its message in a snackbar and leaves friendsState as it was.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.VennTilUtfordring

internal object FriendsLoadCoroutine {
    suspend fun run(
        query: String?,
        friendsState: MutableState<List<VennTilUtfordring>?>,
        messenger: SnackbarHostState,
    ) {
        try {
            friendsState.value =
                if (query != null) {
                    MelnevanApi.getFriendsForChallenge(query)
                } else {
                    MelnevanApi.getFriends().venner.map {
                        VennTilUtfordring(
                            it.id,
                            it.brukernavn,
                            it.navn,
                        )
                    }
                }
        } catch (e: Throwable) {
            messenger.showSnackbar(e.message.orEmpty())
        }
    }
}

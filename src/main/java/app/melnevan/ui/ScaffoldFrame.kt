package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.melnevan.Androidversjon

/**
 * The main screen of a signed-in user. ChallengeStatus holds the navigation state and its
 * effects and shows [MainScaffold].
 */
@Composable
fun ScaffoldFrame(snackbarHostState: SnackbarHostState) {
    ChallengeStatus(snackbarHostState)
}

/**
 * The bottom bar (update notice and tabs) and the one message host around the screen on top of
 * the history, or the selected tab when the history is empty.
 */
@Composable
fun MainScaffold(
    nav: NavigationState,
    versionState: MutableState<Androidversjon?>,
    snackbarHostState: SnackbarHostState,
) {
    Scaffold(
        bottomBar = { MainBottomBar(nav, versionState) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = destinationContent(nav),
    )
}

/**
 * Shown only while the history is empty, so a pushed screen has the whole height.
 */
@Composable
private fun MainBottomBar(nav: NavigationState, versionState: MutableState<Androidversjon?>) {
    if (nav.historikk.isNotEmpty()) return
    Column {
        // Closing the notice hides it until the next start.
        val versjon = versionState.value
        if (versjon != null) {
            UpdateNotice(versjon, onDismiss = { versionState.value = null })
        }
        NavigationBar(content = navigationBarItems(nav))
    }
}

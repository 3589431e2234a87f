/*
 * Picks one top-level screen from the session store's fields, checked in a fixed order: a spinner
 * until er_pålogget is true, then an error with a retry button, then the login, profile set-up or
 * terms screen, or the main frame. OktSetupTask is invoked from a LaunchedEffect on first
 * composition and again from the retry button. One SnackbarHostState is created here and reaches
 * the screens both through LocalSnackbarHostState and as an argument.
 */
package app.melnevan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.melnevan.ui.ComposableSingletons
import app.melnevan.ui.LocalSessionStore
import app.melnevan.ui.LocalSnackbarHostState
import app.melnevan.ui.LoginScreen
import app.melnevan.ui.OktSetupTask
import app.melnevan.ui.ProfileSetupScreen
import app.melnevan.ui.ScaffoldFrame
import app.melnevan.ui.SessionStore
import app.melnevan.ui.TermsScreen
import kotlinx.coroutines.launch

/**
 * The root of the app: restores the session once, then shows the login, the profile set-up, the
 * terms or the main frame, in that order of need. The session and the one message host are
 * provided to every screen below.
 */
@Composable
fun App(okt: SessionStore) {
    // The cast throws ClassCastException if this composable is hosted by any activity other than
    // MainActivity.
    val activity = LocalContext.current as MainActivity
    // Remembered, so every recomposition passes the same host to the screens below.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the activity, so the task runs again only if a different activity instance hosts
    // App.
    LaunchedEffect(activity) { OktSetupTask(activity)() }
    // This scope is used by the retry button, and its coroutines are cancelled when App leaves
    // composition.
    val scope = rememberCoroutineScope()
    CompositionLocalProvider(
        LocalSessionStore provides okt,
        LocalSnackbarHostState provides snackbarHostState,
    ) {
        // Copied into a local so that the null check below smart-casts meg for the ferdig and
        // vilkarGodtatt checks.
        val meg = okt.meg
        // While the check runs the spinner wins, even if an error is already set.
        when {
            !okt.er_pålogget -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // This branch is reached only once er_pålogget is true.
            okt.feil != null -> Column(
                Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // feil is read again here, and a property read cannot be smart-cast, so the elvis
                // supplies a non-null String.
                Text(okt.feil ?: "", textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = { scope.launch { OktSetupTask(activity)() } },
                    content = ComposableSingletons.tryAgainText,
                )
            }
            // The order matters: a user with ferdig true and vilkarGodtatt false skips profile
            // set-up and lands on the terms screen.
            meg == null -> LoginScreen(snackbarHostState)
            !meg.ferdig -> ProfileSetupScreen(snackbarHostState)
            !meg.vilkarGodtatt -> TermsScreen(snackbarHostState)
            else -> ScaffoldFrame(snackbarHostState)
        }
    }
}

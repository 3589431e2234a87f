package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Shown while no one is signed in.
 */
@Composable
fun LoginScreen(snackbarHostState: SnackbarHostState) {
    ScaffoldMedKontekst(snackbarHostState) { loginScreen() }
}

/**
 * The Google button is offered once GET /status has named the client id to ask Google for. A
 * cancelled sign-in leaves the screen as it was; a refused one shows the backend's message.
 */
@Composable
fun loginScreen() {
    val context = LocalContext.current
    val session = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val googleClientId = remember { mutableStateOf<Any?>(null) }
    val sjekket = remember { mutableStateOf(false) }
    // Raised by "Prøv igjen", which restarts the status check.
    var forsok by remember { mutableIntStateOf(0) }
    var loggerInn by remember { mutableStateOf(false) }

    LaunchedEffect(forsok) { ServiceStatusLambda(snackbar, googleClientId, sjekket)(this) }

    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Melnevan", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(32.dp))
        val clientId = googleClientId.value as String?
        when {
            clientId != null -> Button(
                onClick = {
                    loggerInn = true
                    scope.launch {
                        // Without a Google token loginWithGoogleAndStore returns and nothing changes.
                        val feil = try {
                            loginWithGoogleAndStore(context, clientId, session)
                            null
                        } catch (e: FeilMeldingException) {
                            e.message.orEmpty()
                        }
                        // Enabled again before the message, which stays until it is dismissed.
                        loggerInn = false
                        if (feil != null) snackbar.showSnackbar(feil)
                    }
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !loggerInn,
                content = ComposableSingletons.continueWithGoogleText,
            )
            // The check ended without a client id: its error has been shown already.
            sjekket.value -> Button(
                onClick = {
                    sjekket.value = false
                    forsok++
                },
                content = ComposableSingletons.tryAgainText,
            )
            else -> CircularProgressIndicator()
        }
    }
}

/*
 * Collects a display name and a username for a signed-in user, inside a ScaffoldMedKontekst that
 * gives the screen a snackbar host. Both fields start from session.meg. The save button runs
 * saveProfile in a coroutine and turns a FeilMeldingException into a snackbar message. The lagrer
 * flag blocks a second save while one is running, and a text button signs out instead of saving.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Shown to a signed-in user who has not yet chosen a name and a username.
 */
@Composable
fun ProfileSetupScreen(snackbarHostState: SnackbarHostState) {
    ScaffoldMedKontekst(snackbarHostState) { createUserScreen() }
}

/**
 * The name comes filled in from the Google account. Saving sends both through saveProfile
 * (PUT /meg); a refused username shows the backend's message and keeps what was typed.
 */
@Composable
fun createUserScreen() {
    val session = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // remember has no key, so the fields take their first values from session.meg only once. A
    // later change to meg does not overwrite what the user has typed. orEmpty gives an empty field
    // when meg or its field is null.
    val navn = remember { mutableStateOf(session.meg?.navn.orEmpty()) }
    val brukernavn = remember { mutableStateOf(session.meg?.brukernavn.orEmpty()) }
    // lagrer is true from the tap until saveProfile returns or throws FeilMeldingException. While
    // it is true the button is disabled, so a second tap cannot start another save.
    var lagrer by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        Text("Velkommen til Melnevan", style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(8.dp))
        Text("Velg navnet andre ser, og et brukernavn venner kan finne deg på.")
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = navn.value,
            onValueChange = { navn.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Navn") },
            singleLine = true,
        )
        OutlinedTextField(
            value = brukernavn.value,
            onValueChange = { brukernavn.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Brukernavn") },
            singleLine = true,
        )
        Spacer(Modifier.height(16.dp))
        // The button also needs both fields to be non-blank, so input that is only whitespace
        // cannot be sent.
        Button(
            onClick = {
                lagrer = true
                scope.launch {
                    // On success the session's meg changes and the next step shows by itself.
                    val feil = try {
                        // The two MutableState holders are passed as they are, not their current
                        // strings.
                        saveProfile(session, navn, brukernavn)
                        null
                    } catch (e: FeilMeldingException) {
                        // A missing message becomes an empty string, so feil is still non-null and
                        // the failure path below runs.
                        e.message.orEmpty()
                    }
                    // This is reset before the snackbar because showSnackbar suspends until the
                    // snackbar is dismissed. The button therefore comes back while the message is
                    // still showing.
                    lagrer = false
                    if (feil != null) snackbar.showSnackbar(feil)
                }
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !lagrer && navn.value.isNotBlank() && brukernavn.value.isNotBlank(),
            content = ComposableSingletons.createUserText,
        )
        // Leaves setup through session.loggUt without saving anything that was typed.
        TextButton(
            onClick = { session.loggUt() },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletons.cancelAndLogOutText,
        )
    }
}

/*
 * Shows how friends can find the user, lets them type, save or remove a phone number, and builds a
 * list item that renders contact search hits. The panel reads a nullable Finnbar from state and
 * the typed number from queryState. Saving passes a saveTelefon block to sendMessage, and removal
 * goes through UiAction, both sharing the same state, so replacing that state changes the text
 * shown. removeTelefon updates the number on the server and reloads the Finnbar into the state.
 * The search item reads hits from a MutableState list and gives each hit a SokentreffKnapp that
 * shares the selection state.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.melnevan.Finnbar
import app.melnevan.Sokentreff
import kotlinx.coroutines.CoroutineScope

// Kortinnhold: forteller hvordan venner finner deg, og har felt for telefonnummer.
@Composable
fun KortScope.ContactSearchPanel(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    state: MutableState<Finnbar?>,
    queryState: MutableState<String>,
) {
    // The status is read once per recomposition. Null means it has not loaded yet, which shows an
    // ellipsis and hides the remove button.
    val status = state.value
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = when {
                // Branches are checked in order, so when both flags are true the combined text
                // wins over the single-flag cases. With only epost true, the text invites the user
                // to add a phone number as well.
                status == null -> "…"
                status.epost && status.telefon -> "Venner finner deg på telefonnummeret og e-posten din."
                status.telefon -> "Venner finner deg på telefonnummeret ditt."
                status.epost -> "Venner finner deg på e-posten fra Google. Legg til telefonnummer også:"
                else -> "Legg til telefonnummeret ditt, så finner venner deg fra kontaktlista si."
            },
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = queryState.value,
                onValueChange = { queryState.value = it.trimStart() },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Mobilnummer") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
            )
            Button(
                onClick = { sendMessage(scope, snackbarHostState) { saveTelefon(snackbarHostState, queryState, state) } },
                modifier = Modifier.padding(start = 8.dp),
                // Knappen er bare aktiv når feltet gir et gyldig nummer.
                enabled = normalizePhoneNumber(queryState.value) != null,
                content = { Text("Lagre") },
            )
        }
        // The remove button appears only once the status has loaded and reports a phone number.
        if (status != null && status.telefon) {
            TextButton(
                onClick = UiAction(scope, snackbarHostState, state, 4),
                content = { Text("Fjern nummeret") },
            )
        }
    }
}

// Listeelement med søketreffene i et kort, med skillelinje mellom treffene.
fun searchResultsItem(
    treff: MutableState<List<Sokentreff>>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    valgtState: MutableState<*>,
): @Composable LazyItemScope.() -> Unit = {
    Kort {
        // An empty list shows "Ingen treff" inside the card, and the loop below then draws
        // nothing.
        if (treff.value.isEmpty()) {
            BodyText("Ingen treff")
        }
        treff.value.forEachIndexed { index, sokentreff ->
            if (index > 0) {
                DividerContent()
            }
            ListItemCard(sokentreff.navn, sokentreff.brukernavn) {
                SokentreffKnapp(sokentreff, scope, snackbarHostState, valgtState)
            }
        }
    }
}

/** Takes the phone number off the account, so friends find you only by e-mail. */
internal suspend fun removeTelefon(state: MutableState<Finnbar?>) {
    MelnevanApi.updateTelefon("")
    // The state is fetched again after the update, so the panel's text and remove button follow
    // the server's new values.
    state.value = MelnevanApi.getFinnbar()
}

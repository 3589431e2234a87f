/*
 * Builds the Compose screens for accepting the terms, listing and unblocking blocked users, and
 * choosing a nickname and name visibility, plus a report dialog that can also block a user. Each
 * composable reads the session store and snackbar host from composition locals. Server calls run
 * in a coroutine scope tied to that composable's composition. On success the store's current user
 * is replaced with the server's reply, or local state is updated. Failures are caught with
 * runCatching and shown in a snackbar, except the blocked-list load, which is dropped silently.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.melnevan.Bruker
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun consentScreen() {
    val repository = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // This flag lives only in this composition and is reset when the screen leaves it; it only
    // enables the accept button and is never sent anywhere.
    var checked by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenHeader("Før du fortsetter")
        Column(Modifier.padding(horizontal = 20.dp)) {
            Text("Melnevan er for deg som er 13 år eller eldre. Innlegg, bilder og resultater kan ses av andre brukere, og vi har null toleranse for trakassering og støtende innhold.")

            termsCheckbox(checked, { checked = it })

            Spacer(Modifier.height(12.dp))
            Button(
                onClick = {
                    scope.launch {
                        // On success the store's current user is replaced with the server's reply;
                        // on failure nothing changes and the button stays enabled, so the user can
                        // press again.
                        runCatching { repository.meg = MelnevanApi.acceptTerms() }
                            .onFailure { snackbar.showSnackbar("Noe gikk galt. Prøv igjen.") }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = checked
            ) { Text("Jeg er over 13 år – godta og fortsett") }
            // Logging out makes no call here and runs directly on the click, without the coroutine
            // scope.
            TextButton(
                onClick = { repository.loggUt() },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Logg ut") }
        }
    }
}

@Composable
fun termsCheckbox(checked: Boolean, endre: (Boolean) -> Unit) {
    val uriHandler = LocalUriHandler.current
    Row(
        Modifier.fillMaxWidth().clickable { endre(!checked) }.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked, endre)
        Text("Jeg er 13 år eller eldre og godtar vilkårene")
    }
    Row {
        // Both links open through the platform URI handler and leave the app; the checkbox state
        // is not touched.
        TextButton(onClick = { uriHandler.openUri("https://app.example/vilkar") }) { Text("Vilkår") }
        TextButton(onClick = { uriHandler.openUri("https://app.example/personvern") }) { Text("Personvern") }
    }
}

@Composable
fun blockedUsers() {
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // The list starts empty, so nothing is drawn until the load returns at least one user.
    var blocked by remember { mutableStateOf(emptyList<Bruker>()) }

    // Keyed on Unit, the load runs once each time this enters composition, not on recomposition. A
    // failed load is ignored, so the list stays empty and the section stays hidden.
    LaunchedEffect(Unit) {
        runCatching { blocked = MelnevanApi.getBlokkert() }
    }

    // Nothing is shown while no users are blocked
    if (blocked.isEmpty()) {
        return
    }
    SectionHeader("Blokkerte brukere")
    settingsCard {
        blocked.forEach { blokkert ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(blokkert.navn, Modifier.weight(1f))
                TextButton(
                    onClick = {
                        scope.launch {
                            // The row is removed only after the server confirms. `blocked -
                            // blokkert` yields a new list without the first entry equal to it, and
                            // assigning it recomposes; removing the last entry hides the whole
                            // section.
                            runCatching { MelnevanApi.sendRequest("DELETE", "/blokkert/${blokkert.id}", null) }
                                .onSuccess { blocked = blocked - blokkert }
                                .onFailure { snackbar.showSnackbar("Kunne ikke oppheve blokkeringen.") }
                        }
                    }
                ) { Text("Opphev") }
            }
        }
    }
    Text(
        "Dere ser ikke hverandres innlegg og aktivitet, og kan ikke nevne, utfordre eller bli venner med hverandre.",
        Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun nicknameSettings() {
    val repository = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // remember takes the store's values at first composition only, so later changes to the current
    // user do not refresh the field; a missing nickname starts as an empty string.
    var kallenavn by remember { mutableStateOf(repository.meg?.kallenavn ?: "") }
    // Falls back to "navn" when there is no current user or no stored choice.
    var visningsvalg by remember { mutableStateOf(repository.meg?.navnILister ?: "navn") }
    var lagrer by remember { mutableStateOf(false) }

    settingsCard {
        Text("Når et kallenavn er satt, vises det oftest i stedet for navnet ditt.")
        OutlinedTextField(
            value = kallenavn,
            onValueChange = { kallenavn = it },
            label = { Text("Skriv nytt kallenavn") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Text("Vis for")
        Row {
            // Each pair holds the value sent to the server and the label shown; tapping either the
            // row or the radio button selects it.
            listOf("navn" to "Navn", "kallenavn" to "Kallenavn").forEach { (value, label) ->
                Row(Modifier.clickable { visningsvalg = value }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = visningsvalg == value, onClick = { visningsvalg = value })
                    Text(label)
                }
            }
        }
        Button(
            onClick = {
                lagrer = true
                scope.launch {
                    // The nickname is trimmed before sending, so "  Ola " is saved as "Ola"; the
                    // reply replaces the store's current user.
                    runCatching { repository.meg = MelnevanApi.updateKallenavn(kallenavn.trim(), visningsvalg) }
                        .onSuccess { snackbar.showSnackbar("Kallenavnet er lagret.") }
                        .onFailure { snackbar.showSnackbar("Kunne ikke lagre kallenavnet.") }
                    // showSnackbar suspends until the snackbar is dismissed or times out, so
                    // lagrer stays true and the button stays disabled for that whole time, not
                    // only during the request.
                    lagrer = false
                }
            },
            enabled = !lagrer,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Lagre kallenavn") }
    }
    Text(
        "Står kallenavnet tomt, brukes brukernavnet ditt. Kallenavnet vises også for dem som ikke får se navnet ditt.",
        Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Report dialog for an item identified by id; when id equals bruker's id the report is about that
 * user, otherwise about a post. lukk closes the dialog and onReported runs only after a successful
 * send.
 */
@Composable
fun visibilityDialog(
    navn: String?,
    id: String,
    tittel: String?,
    bruker: Bruker? = null,
    lukk: () -> Unit,
    onReported: () -> Unit = {}
) {
    val snackbar = LocalSnackbarHostState.current
    val repository = LocalSessionStore.current
    val scope = rememberCoroutineScope()
    // Starts on "spam", the first key in reportReasons.
    var reason by remember { mutableStateOf("spam") }
    var comment by remember { mutableStateOf("") }
    var alsoBlock by remember { mutableStateOf(false) }
    var sending by remember { mutableStateOf(false) }

    // Blocking is only offered for other users, never for yourself
    val canBlock = bruker != null && bruker.id != repository.meg?.id

    AlertDialog(
        onDismissRequest = lukk,
        confirmButton = {
            TextButton(
                onClick = {
                    sending = true
                    scope.launch {
                        // Blocking is attempted only after the report has been sent. The dialog
                        // closes either way, and the message tells whether the block succeeded.
                        val sendt = runCatching { sendRapport(id, reason, comment.trim(), if (id == bruker?.id) "bruker" else "innlegg") }.isSuccess
                        var blokkert = false
                        if (sendt && alsoBlock && bruker != null) {
                            // Only whether the call succeeded is kept; its response is ignored.
                            blokkert = runCatching { MelnevanApi.sendRequest("POST", "/blokkert/${bruker.id}", null) }.isSuccess
                        }
                        // Reset before branching, so after a failed send the dialog stays open
                        // with Send enabled again.
                        sending = false
                        if (sendt) {
                            lukk()
                            onReported()
                            // rememberCoroutineScope is cancelled when this composable leaves
                            // composition, which closing the dialog through lukk can cause.
                            // NonCancellable keeps the snackbar from being cancelled along with
                            // it. lukk and onReported both run before the message appears.
                            withContext(NonCancellable) { snackbar.showSnackbar(
                                if (blokkert) "Rapporten er sendt, og ${navn ?: "brukeren"} er blokkert."
                                else if (alsoBlock) "Rapporten er sendt, men ${navn ?: "brukeren"} kunne ikke blokkeres."
                                else "Takk! Rapporten er sendt."
                            ) }
                        } else {
                            // The dialog stays open on this path, so its scope is still active and
                            // no NonCancellable wrapper is used.
                            snackbar.showSnackbar("Kunne ikke sende rapporten.")
                        }
                    }
                },
                enabled = !sending
            ) { Text("Send") }
        },
        dismissButton = { TextButton(onClick = lukk) { Text("Avbryt") } },
        title = { Text(tittel ?: "Rapporter") },
        text = {
            Column {
                reportReasons.forEach { (key, label) ->
                    Row(
                        Modifier.fillMaxWidth().clickable { reason = key },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = reason == key, onClick = { reason = key })
                        Text(label)
                    }
                }
                OutlinedTextField(
                    value = comment,
                    onValueChange = { comment = it },
                    label = { Text("Kommentar (valgfritt)") },
                    modifier = Modifier.fillMaxWidth()
                )
                // alsoBlock can only become true through this checkbox, so when it is hidden the
                // flag stays false and no block is attempted.
                if (canBlock) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = alsoBlock, onCheckedChange = { alsoBlock = it })
                        Text("Blokker også ${navn ?: "brukeren"}")
                    }
                }
            }
        }
    )
}

@Composable
fun groupVisibility() {
    val repository = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Read again on every composition rather than remembered, so the radio group reflects the
    // store's current user; falls back to "grupper" when none is set.
    val visibility = repository.meg?.synlighet ?: "grupper"

    settingsCard {
        visibilityOptions.forEach { (key, label, description) ->
            Row(
                Modifier.fillMaxWidth().clickable {
                    // The selection changes only once the server reply replaces the current user;
                    // nothing is updated before that, and a failure leaves the old choice marked.
                    scope.launch {
                        runCatching { repository.meg = MelnevanApi.updateSynlighet(key) }
                            .onFailure { snackbar.showSnackbar("Kunne ikke lagre valget.") }
                    }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so the row's clickable handles the tap and the request is not
                // sent twice.
                RadioButton(selected = visibility == key, onClick = null)
                Column {
                    Text(label)
                    Text(description, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    Text(
        "Gjelder navnet ditt i feeden, brukersøk, gruppelister og innlegg på vegger. De som ikke får se navnet ditt, ser kallenavnet ditt i resultatlister.",
        Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Each entry is key, label and description; the key is what is sent to updateSynlighet and
 * compared with the user's synlighet.
 */
val visibilityOptions = listOf(
    Triple("venner", "Kun venner", "Bare vennene dine ser navnet ditt."),
    Triple("grupper", "Venner og grupper", "Venner og de du er i gruppe med ser navnet ditt."),
    Triple("offentlig", "Offentlig (standard)", "Alle kan se navnet ditt og finne deg i søk.")
)

/**
 * Each key is sent as the report reason; the label is only shown in the dialog.
 */
val reportReasons = listOf(
    Pair("spam", "Spam eller reklame"),
    Pair("trakassering", "Trakassering eller mobbing"),
    Pair("upassende", "Upassende eller støtende innhold"),
    Pair("juks", "Juks med resultatet"),
    Pair("annet", "Annet")
)

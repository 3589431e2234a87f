/*
 * Builds the friends tab and the single-user friend screen from Compose state held in remember
 * blocks. The tab keeps the friend list, the search text and its hits, and the contact lookup side
 * by side. LaunchedEffect blocks keyed on these values fetch the list, run the search after a
 * pause and run the contact lookup, while the LazyColumn only reads them. Each friend action runs
 * through sendMessage and then bumps a counter that keys the list-loading effect, so the lists are
 * fetched again. FriendScreen works out one status string from the friend list and picks its
 * buttons by it.
 */
package app.melnevan.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.melnevan.Bruker
import app.melnevan.Sokentreff
import app.melnevan.Venneliste
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The friends tab: requests, friends and sent requests, the people search, the card that finds
 * friends among the phone's contacts, and the card that invites the others by SMS.
 */
@Composable
fun VennerScreen() {
    val context = LocalContext.current
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Null until the first load; while null the request and sent sections are left out and the
    // friends header counts 0.
    val venneliste = remember { mutableStateOf<Venneliste?>(null) }
    val sok = remember { mutableStateOf("") }
    // Shown in place of the lists for as long as the search text is not blank.
    val treff = remember { mutableStateOf<List<Sokentreff>>(emptyList()) }
    // Bumped after every change, so the lists are fetched again.
    val oppdater = remember { mutableStateOf(0) }

    // Read from the permission state once, at first composition; after that only the launcher
    // result changes it.
    val tilgang = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // Keys the contact effect and disables the contacts button while true; set by the button when
    // permission is held, or by a granted permission result.
    val sjekkKontakter = remember { mutableStateOf(false) }
    // Null keeps the prompt in the contacts card; any non-null value switches the card to the
    // hits.
    val kontakter = remember { mutableStateOf<List<*>?>(null) }
    val kontaktTreff = remember { mutableStateOf<List<Sokentreff>>(emptyList()) }
    // A grant starts the lookup at once; a refusal leaves the flag false, so the button stays
    // enabled.
    val tilgangLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { gitt ->
        tilgang.value = gitt
        sjekkKontakter.value = gitt
    }

    // Leaving the search shows the lists again, fetched anew.
    LaunchedEffect(oppdater.value, sok.value.isBlank()) {
        // Keying on isBlank() rather than on the text means typing inside a search does not
        // refetch the list; only crossing between blank and non-blank does.
        LoadFriendListAction(snackbar, venneliste).load()
    }
    // Keyed on the raw text, so each keystroke cancels the running effect, its delay included;
    // only text that stays unchanged for 250 ms sends a request.
    LaunchedEffect(sok.value) {
        val tekst = sok.value.trim()
        // Checked after trimming: "a " becomes "a", length 1, so the hits are cleared and nothing
        // is sent.
        if (tekst.length < 2) {
            treff.value = emptyList()
            return@LaunchedEffect
        }
        // Typing settles before the search is sent.
        delay(250)
        try {
            treff.value = MelnevanApi.searchUsers(tekst)
        } catch (e: FeilMeldingException) {
            snackbar.showSnackbar(e.message ?: "")
        }
    }
    // Runs at first composition with the flag false and again on each change of it; afterwards the
    // hits are taken from the values of SearchCache.cachedIndex, and distinct() lists a hit stored
    // under several keys only once.
    LaunchedEffect(sjekkKontakter.value) {
        LoadFeedTask(context, snackbar, sjekkKontakter, kontakter)(this)
        kontaktTreff.value = SearchCache.cachedIndex.values.distinct()
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { ScreenHeader("Venner") }
        item(content = peopleSearchItem(sok))
        // While searching, only the header, the search field and the hits are added;
        // return@LazyColumn skips every list section below.
        if (sok.value.isNotBlank()) {
            item(content = searchResultsItem(treff, scope, snackbar, treff))
            return@LazyColumn
        }
        // Read once, so every section below draws from the same list.
        val liste = venneliste.value
        if (liste != null && liste.mottatt.isNotEmpty()) {
            item { SectionHeader("Venneforespørsler") }
            item {
                Kort {
                    // A divider goes before every row except the first.
                    liste.mottatt.forEachIndexed { index, bruker ->
                        if (index > 0) DividerContent()
                        ListItemCard(bruker.navn, bruker.brukernavn) {
                            Row {
                                TextButton(onClick = {
                                    sendMessage(scope, snackbar) {
                                        // The bump comes after the call, so a call that throws
                                        // skips it and the list is not fetched again.
                                        godtaVennHandling(bruker)()
                                        oppdater.value++
                                    }
                                }) { Text("Godta") }
                                TextButton(onClick = {
                                    sendMessage(scope, snackbar) {
                                        // Declining uses the same fjernVennHandling as removing a
                                        // friend and withdrawing a sent request.
                                        fjernVennHandling(bruker)()
                                        oppdater.value++
                                    }
                                }) { Text("Avslå") }
                            }
                        }
                    }
                }
            }
        }
        item { SectionHeader("Venner (${liste?.venner?.size ?: 0})") }
        item {
            Kort {
                // The empty text needs a loaded list; while the list is still null the card stays
                // empty.
                if (liste != null && liste.venner.isEmpty()) {
                    BodyText("Du har ingen venner ennå. Søk etter folk eller finn dem fra kontaktene.")
                }
                liste?.venner.orEmpty().forEachIndexed { index, bruker ->
                    if (index > 0) DividerContent()
                    ListItemCard(
                        bruker.navn,
                        bruker.brukernavn,
                        modifier = Modifier.clickable { nav.historikk.add(Destination.Friend(bruker.id, bruker.navn)) },
                    ) {
                        TextButton(onClick = {
                            sendMessage(scope, snackbar) {
                                fjernVennHandling(bruker)()
                                oppdater.value++
                            }
                        }, content = removeButtonLabel)
                    }
                }
            }
        }
        if (liste != null && liste.sendt.isNotEmpty()) {
            item { SectionHeader("Sendte forespørsler") }
            item {
                Kort {
                    liste.sendt.forEachIndexed { index, bruker ->
                        if (index > 0) DividerContent()
                        ListItemCard(bruker.navn, bruker.brukernavn) {
                            TextButton(onClick = {
                                sendMessage(scope, snackbar) {
                                    fjernVennHandling(bruker)()
                                    oppdater.value++
                                }
                            }) { Text("Angre") }
                        }
                    }
                }
            }
        }
        item { SectionHeader("Kontakter") }
        item {
            Kort {
                if (kontakter.value == null) {
                    // Nothing is read from the phone before the user asks for it.
                    Column(Modifier.padding(16.dp)) {
                        Text("Finn venner fra kontaktene")
                        Text(
                            "Vi sjekker hvem i kontaktlista di som er på Melnevan. Numrene og adressene sendes bare som uleselige koder og lagres ikke.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // With permission already held the lookup starts directly; otherwise the
                        // system asks first and the launcher callback sets the flag.
                        Button(
                            onClick = {
                                if (tilgang.value) {
                                    sjekkKontakter.value = true
                                } else {
                                    tilgangLauncher.launch(Manifest.permission.READ_CONTACTS)
                                }
                            },
                            modifier = Modifier.padding(top = 10.dp),
                            enabled = !sjekkKontakter.value,
                            content = searchContactsButtonContent(sjekkKontakter),
                        )
                    }
                } else {
                    // Reached only after the lookup has set kontakter, so this text means no hits
                    // rather than not checked yet.
                    if (kontaktTreff.value.isEmpty()) {
                        BodyText("Ingen av kontaktene dine er på Melnevan ennå. Inviter dem!")
                    }
                    kontaktTreff.value.forEachIndexed { index, sokentreff ->
                        if (index > 0) DividerContent()
                        ListItemCard(sokentreff.navn, null, supportingText = "På Melnevan") {
                            // kontaktTreff is passed as the list to update, so adding someone here
                            // changes this card rather than the search hits.
                            SokentreffKnapp(sokentreff, scope, snackbar, kontaktTreff)
                        }
                    }
                }
            }
        }
        // Contacts who are not on Melnevan are invited by SMS from here.
        item(content = inviteContactsItem(nav))
    }
}

/**
 * The action of one search hit, by its friend status: add (or accept a request), or the status
 * itself once there is nothing to do.
 */
@Composable
fun SokentreffKnapp(
    sokentreff: Sokentreff,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    liste: MutableState<*>,
) {
    // "venner" and "sendt" show plain text; any other status, "mottatt" and unknown values
    // included, gives a button, labelled "Godta" for "mottatt" and "Legg til" otherwise.
    when (sokentreff.vennestatus) {
        "venner" -> Text("Venner", color = MaterialTheme.colorScheme.onSurfaceVariant)
        "sendt" -> Text("Sendt", color = MaterialTheme.colorScheme.onSurfaceVariant)
        else -> TextButton(onClick = {
            sendMessage(scope, snackbarHostState) {
                @Suppress("UNCHECKED_CAST")
                val treff = liste as MutableState<List<Sokentreff>>
                addFriendAndUpdateList(sokentreff, treff.value, treff) {}
            }
        }) { Text(if (sokentreff.vennestatus == "mottatt") "Godta" else "Legg til") }
    }
}

/**
 * One user: the friend action that fits how the two of you stand, and report (optionally block).
 */
@Composable
fun FriendScreen(id: String, name: String?) {
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // "venner", "mottatt", "sendt" or "ingen"; null until the friend list has come.
    val status = remember { mutableStateOf<String?>(null) }
    val rapporter = remember { mutableStateOf(false) }
    // Built from the arguments alone; a null name (as from ProfileScreen) becomes "brukeren".
    val bruker = Bruker(id, navn = name ?: "brukeren")

    // Fetches the whole friend list and checks it in the order venner, mottatt, sendt, so the
    // first list holding the id wins; on failure status stays null.
    LaunchedEffect(id) {
        try {
            val liste = MelnevanApi.getFriends()
            status.value = when {
                liste.venner.any { it.id == id } -> "venner"
                liste.mottatt.any { it.id == id } -> "mottatt"
                liste.sendt.any { it.id == id } -> "sendt"
                else -> "ingen"
            }
        } catch (e: FeilMeldingException) {
            snackbar.showSnackbar(e.message ?: "")
        }
    }

    Column(Modifier.fillMaxSize()) {
        ScreenHeader(name ?: "", onBack = nav::tilbake)
        Row(modifier = Modifier.padding(horizontal = 20.dp)) {
            // While status is null no friend action is drawn, only «Rapporter».
            when (status.value) {
                "venner" -> TextButton(onClick = {
                    sendMessage(scope, snackbar) {
                        fjernVennHandling(bruker)()
                        // The status is set here rather than fetched again, so the button changes
                        // as soon as the call returns.
                        status.value = "ingen"
                    }
                }) { Text("Fjern venn") }
                "mottatt" -> Button(onClick = {
                    sendMessage(scope, snackbar) {
                        godtaVennHandling(bruker)()
                        status.value = "venner"
                    }
                }) { Text("Godta") }
                "sendt" -> Text("Forespørsel sendt", color = MaterialTheme.colorScheme.onSurfaceVariant)
                "ingen" -> Button(onClick = {
                    sendMessage(scope, snackbar) { status.value = MelnevanApi.requestFriend(id) }
                }) { Text("Legg til venn") }
            }
            TextButton(onClick = { rapporter.value = true }) { Text("Rapporter") }
        }
    }

    // Shown while rapporter is true; closing resets the flag, and a finished report leaves the
    // screen.
    if (rapporter.value) {
        visibilityDialog(
            navn = name,
            id = id,
            tittel = "Rapporter ${name ?: "brukeren"}",
            bruker = bruker,
            lukk = { rapporter.value = false },
            onReported = { nav.tilbake() },
        )
    }
}

/** A user reached by id alone, as from a search row. */
@Composable
fun ProfileScreen(id: String) = FriendScreen(id, null)

package app.melnevan.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.melnevan.Invitasjon
import app.melnevan.Sokentreff
import app.melnevan.VennTilUtfordring
import kotlinx.coroutines.launch

/**
 * Challenge friends to the challenge [prefilledPhone] (its id), or, when it is null, invite
 * contacts who are not on Melnevan: each gets an SMS with a link to the app.
 */
@Composable
fun ChallengeScreen(
    prefilledPhone: String?,
    lockedName: String?,
) {
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    val snackbarHostState = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()

    var search by remember { mutableStateOf("") }
    var friends by remember { mutableStateOf<List<VennTilUtfordring>?>(null) }
    var selected by remember { mutableStateOf<Set<String>>(emptySet()) }
    var hasContactsPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // Starts from whatever SearchCache already holds, so earlier contacts show before the load
    // finishes.
    var contacts by remember { mutableStateOf(SearchCache.cachedContacts) }
    val invitation = remember { mutableStateOf<Invitasjon?>(null) }
    val invited = remember { mutableStateOf<Set<String>>(emptySet()) }
    var sendingAll by remember { mutableStateOf(false) }

    // Load friends
    LaunchedEffect(Unit) {
        if (prefilledPhone == null) return@LaunchedEffect
        try {
            friends = MelnevanApi.getFriendsForChallenge(prefilledPhone)
        } catch (e: FeilMeldingException) {
            snackbarHostState.showSnackbar("Kunne ikke hente venner.")
        }
    }

    val actionLabel = if (prefilledPhone != null) "Utfordre" else "Inviter"

    // Load phonebook once permission is granted
    LaunchedEffect(hasContactsPermission) {
        if (hasContactsPermission) {
            try {
                contacts = SearchCache.loadContacts(context)
            } catch (e: FeilMeldingException) {
                snackbarHostState.showSnackbar(e.message ?: "")
            }
        }
    }

    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasContactsPermission = granted
    }

    val normalized = search.trim().lowercase()
    // Friends are only listed when challenging
    val filteredFriends = (friends ?: emptyList()).filter { f ->
        f.status != "med" && (normalized.isEmpty() ||
            f.navn.lowercase().contains(normalized) ||
            (f.brukernavn ?: "").lowercase().contains(normalized))
    }

    // Contacts that are not already friends, matched by name or by at least three digits of the number
    val filteredContacts = (contacts ?: emptyList()).filter { contact ->
        val treff: Sokentreff? = SearchCache.cachedIndex[contact.hash]
        // Contacts already on Melnevan are found and added from the friends tab instead.
        if (treff != null) return@filter false
        if (normalized.isEmpty() || contact.name.lowercase().contains(normalized)) return@filter true
        // The three-digit minimum keeps one or two typed digits from matching almost every contact.
        val digits = normalized.filter { it.isDigit() }
        digits.length >= 3 && contact.number.filter { it.isDigit() }.contains(digits)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        ScreenHeader(
            if (prefilledPhone != null) "Utfordre" else "Inviter venner",
            onBack = navigator::tilbake,
        ) {
            if (prefilledPhone != null) {
                TextButton(
                    onClick = {
                        sendingAll = true
                        scope.launch {
                            try {
                                selected.forEach { MelnevanApi.inviteUser(prefilledPhone, it) }
                                snackbarHostState.showSnackbar("Utfordring sendt")
                                navigator.tilbake()
                            } catch (e: FeilMeldingException) {
                                snackbarHostState.showSnackbar(e.message ?: "")
                            } finally {
                                sendingAll = false
                            }
                        }
                    },
                    enabled = selected.isNotEmpty() && !sendingAll,
                ) {
                    Text("Send")
                }
            }
        }

        if (lockedName != null) {
            Text(
                text = lockedName,
                modifier = Modifier.padding(horizontal = 20.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        OutlinedTextField(
            value = search,
            onValueChange = { search = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text("Søk etter navn eller nummer") },
            leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            singleLine = true,
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            items(filteredFriends) { venn ->
                val erValgt = venn.id in selected
                ListItem(
                    headlineContent = { Text(venn.navn) },
                    supportingContent = { Text(venn.brukernavn?.let { "@$it" } ?: "") },
                    trailingContent = { Checkbox(checked = erValgt, onCheckedChange = null) },
                    modifier = Modifier.clickable {
                        selected = if (erValgt) selected - venn.id else selected + venn.id
                    },
                )
            }

            item {
                Text(
                    text = "KONTAKTER",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            if (!hasContactsPermission) {
                item {
                    TextButton(
                        onClick = { permLauncher.launch(Manifest.permission.READ_CONTACTS) },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    ) {
                        Text("Gi tilgang til kontakter")
                    }
                }
            } else if (filteredContacts.isEmpty()) {
                item {
                    Text(
                        text = if (normalized.isEmpty()) "Ingen flere kontakter å invitere." else "Ingen treff",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                items(filteredContacts) { contact ->
                    ListItem(
                        headlineContent = { Text(contact.name) },
                        supportingContent = { Text(contact.number) },
                        trailingContent = {
                            TextButton(
                                onClick = {
                                    sendMessage(scope, snackbarHostState) {
                                        SendInvitationSms(contact, context, snackbarHostState, prefilledPhone, invitation, invited)()
                                    }
                                },
                                enabled = contact.hash !in invited.value,
                            ) {
                                Text(if (contact.hash in invited.value) "Sendt" else actionLabel)
                            }
                        },
                    )
                }
            }
        }
    }
}

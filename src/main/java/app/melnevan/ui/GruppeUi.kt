/*
 * Compose screens for groups: the list and search of groups, one group's page with members, roles,
 * scores, campaigns and challenges, an edit dialog, a form for new groups, one campaign's page and
 * a contacts search, plus logging helpers, a cached icon and a punctuation test. Each screen reads
 * the navigator, session store and snackbar from composition locals. Each screen loads its data in
 * a LaunchedEffect keyed on a counter or on search text. Writes run through launchWithSnackbar,
 * and most of them increment that counter after the request returns, so the effect runs again and
 * the screen refetches. The shared pieces are the item rows, the search field and the role
 * pickers, which several screens reuse.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.melnevan.Bruker
import app.melnevan.Gruppe
import app.melnevan.Gruppedetalj
import app.melnevan.Gruppepoeng
import app.melnevan.Kampanje
import app.melnevan.MedlemInn
import app.melnevan.NyGruppe
import app.melnevan.Poengrad
import app.melnevan.RolleInn
import app.melnevan.Sokentreff
import app.melnevan.Utfordring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Group screen; reloads its data whenever [loadState] is bumped.
 */
@Composable
fun showGroupDetails(id: String) {
    val nav = LocalNavigator.current
    val store = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val gruppeState = remember { mutableStateOf<Gruppedetalj?>(null) }
    val venner = remember { mutableStateOf<List<Bruker>?>(null) }
    val utfordringer = remember { mutableStateOf<List<Utfordring>?>(null) }
    val poeng = remember { mutableStateOf<Gruppepoeng?>(null) }
    // Reload counter: each increment changes the LaunchedEffect key below and refetches
    // everything. Every successful write on this screen increments it after the request returns.
    var loadState by remember { mutableStateOf(0) }
    // This flag only shows or hides the edit dialog at the end of this function; the edit button
    // sets it and the dialog's cancel or a successful save clears it.
    val error = remember { mutableStateOf(false) }

    // Re-keying cancels a fetch that is still running and starts a new one. The loader fills all
    // four states; until the group state is non-null, only the header is shown.
    LaunchedEffect(loadState) {
        lastGruppeDetaljer(id, snackbar, nav, gruppeState, venner, utfordringer, poeng)
    }

    val detalj = gruppeState.value
    // This is false while the group is still loading, so admin controls never appear before the
    // role is known.
    val erAdmin = detalj?.minRolle == "admin"
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            // The title is empty until the group arrives, so the header and back button show at
            // once.
            ScreenHeader(detalj?.navn ?: "", onBack = nav::tilbake)
        }
        if (detalj != null) {
            // Viewers without a role can join an open group themselves.
            if (detalj.minRolle == null && detalj.apen) {
                item {
                    Button(
                        onClick = {
                            launchWithSnackbar(scope, snackbar) {
                                // The POST has no body. Only after it returns normally is the
                                // counter bumped, and the refetched minRolle then decides whether
                                // this button still shows.
                                MelnevanApi.sendRequest("POST", "/grupper/$id/bli-med", null)
                                loadState++
                            }
                        },
                        modifier = Modifier.padding(horizontal = 20.dp),
                    ) { Text("Bli med") }
                }
            }
            if (erAdmin) item {
                TextButton(
                    onClick = { error.value = true },
                    modifier = Modifier.padding(horizontal = 12.dp)
                ) { Text("Rediger gruppe") }
            }
            // The heading and score table are added only once scores have loaded. A loaded but
            // empty table shows the given empty text instead of rows.
            poeng.value?.let { p ->
                item { SectionHeader("Poeng") }
                item { showScoreTable(p.tabell, "Ingen poeng ennå.") }
            }
            // Campaigns depend on the same score object, so they also wait until scores have
            // loaded. The admin flag and group id are passed along.
            poeng.value?.let { p -> item { CampaignListContent(p, erAdmin, nav, id) } }
            utfordringer.value?.let { liste ->
                item(content = challengesLabel)
                // A tap pushes the challenge destination straight onto nav.historikk with this
                // group's id, rather than going through a route string.
                items(liste) { u ->
                    Text(
                        u.tittel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { nav.historikk.add(UtfordringDetalj(u.id, id)) }
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                    )
                }
            }
            gruppeElementer(detalj)
            // The current user is marked "(deg)" by matching the member id against the signed-in
            // user's id.
            items(detalj.medlemmer) { medlem ->
                val erMeg = medlem.id == store.meg?.id
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (erMeg) "${medlem.navn} (deg)" else medlem.navn,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
                    )
                    Spacer(Modifier.weight(1f))
                    if (erAdmin) {
                        // The picker gets the member's current role key. Each choice, even the
                        // same role, sends a PUT with the new role as JSON and then reloads.
                        showToggleSection(medlem.rolle) { rolle ->
                            launchWithSnackbar(scope, snackbar) {
                                MelnevanApi.sendRequest(
                                    "PUT",
                                    "/grupper/$id/medlemmer/${medlem.id}",
                                    MelnevanApi.json.encodeToString(RolleInn.serializer(), RolleInn(rolle)),
                                )
                                loadState++
                            }
                        }
                    }
                    // Admins remove others; anyone can leave the group themselves.
                    if (erMeg || erAdmin) {
                        TextButton(onClick = {
                            launchWithSnackbar(scope, snackbar) {
                                // Leaving ends the user's membership, so the screen is popped
                                // instead of reloaded. Removing someone else only refreshes the
                                // list.
                                MelnevanApi.removeGroupMember(id, medlem.id)
                                if (erMeg) nav.tilbake() else loadState++
                            }
                        }) { if (erMeg) Text("Forlat") else removeTextButtonLabel() }
                    }
                }
            }
            // Admins add members among their own friends.
            if (erAdmin) {
                // A set makes each friend check a lookup. For example, with friends A, B and C and
                // members A and D, the candidates are B and C.
                val medlemIder = detalj.medlemmer.map { it.id }.toSet()
                // Friends not yet loaded count as no friends, so the empty notice shows until they
                // arrive.
                val kandidater = venner.value.orEmpty().filter { it.id !in medlemIder }
                item { SectionHeader("Legg til medlemmer") }
                if (kandidater.isEmpty()) {
                    item { BodyText("Alle vennene dine er allerede med, eller du har ingen venner ennå.") }
                }
                items(kandidater) { venn ->
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(venn.navn, modifier = Modifier.weight(1f))
                        TextButton(onClick = {
                            launchWithSnackbar(scope, snackbar) {
                                MelnevanApi.sendRequest(
                                    "POST",
                                    "/grupper/$id/medlemmer",
                                    MelnevanApi.json.encodeToString(MedlemInn.serializer(), MedlemInn(venn.id)),
                                )
                                loadState++
                            }
                        }) { Text("Legg til") }
                    }
                }
            }
            // The fixed key gives the wall item a stable identity within the list.
            item(key = "vegg", content = GroupWallItem(id))
        }
    }

    // The dialog needs loaded group data, so setting the flag before the group is loaded shows
    // nothing.
    if (error.value && detalj != null) {
        // The save callback gets a copy of the group with the edited fields.
        showGroupDetail(detalj, { error.value = false }) { endret ->
            buildGroupDisplay(scope, snackbar, error) {
                // Only the four editable fields are sent. If this call throws, the flag is never
                // cleared and the dialog stays open with its edits.
                MelnevanApi.updateGroup(id, NyGruppe(endret.navn, endret.beskrivelse, endret.apen, endret.standardrolle))
                loadState++
            }
        }
    }
}

/**
 * Runs [onChanged] with snackbar error reporting and clears [state] when it succeeds.
 */
private fun buildFaddergruppeSection(
    scope: CoroutineScope,
    snackbar: SnackbarHostState,
    state: MutableState<Boolean>,
    onChanged: suspend () -> Unit
): Job = launchWithSnackbar(scope, snackbar) {
    // If onChanged throws, this function stops here and the state keeps its value. The returned
    // Job lets a caller wait for the work or cancel it.
    onChanged()
    state.value = false
}

/**
 * Dialog for editing a group.
 */
@Composable
private fun showGroupDetail(
    gruppedetalj: Gruppedetalj,
    onBack: () -> Unit,
    onSaved: (Gruppedetalj) -> Unit
) {
    // These are remembered without keys, so they take their start values from the group only when
    // the dialog first enters composition. Later changes to gruppedetalj do not reset fields
    // already being edited.
    val nameState = remember { mutableStateOf(gruppedetalj.navn) }
    val descriptionState = remember { mutableStateOf(gruppedetalj.beskrivelse) }
    val openState = remember { mutableStateOf(gruppedetalj.apen) }
    val defaultRoleState = remember { mutableStateOf(gruppedetalj.standardrolle) }

    // Confirming does not close the dialog by itself; closing is left to the caller through
    // onSaved or onBack.
    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = {
                onSaved(
                    gruppedetalj.copy(
                        navn = nameState.value,
                        beskrivelse = descriptionState.value,
                        apen = openState.value,
                        standardrolle = defaultRoleState.value
                    )
                )
            }) { Text("Lagre") }
        },
        dismissButton = {
            TextButton(onClick = onBack) { Text("Avbryt") }
        },
        title = { Text("Rediger gruppe") },
        text = {
            Column {
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                OutlinedTextField(
                    value = descriptionState.value,
                    onValueChange = { descriptionState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 2
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("\u00c5pen gruppe", modifier = Modifier.weight(1f))
                    Switch(checked = openState.value, onCheckedChange = { openState.value = it })
                }
                // The chip row writes the picked role key back into the dialog's own state.
                showRoleSettings(defaultRoleState.value) { defaultRoleState.value = it }
            }
        }
    )
}

/**
 * item for gruppe list.
 */
@Composable
fun showGroupItem(g: Gruppe, klikk: () -> Unit) {
    // The whole row is the click target; the padding sits inside the clickable area, so padding
    // taps also count.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = klikk)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(g.navn, style = MaterialTheme.typography.titleMedium)
                // The badge shows only for the exact role string "admin".
                if (g.minRolle == "admin") {
                    Text("Admin", color = AccentOrange, style = MaterialTheme.typography.labelSmall)
                }
            }
            // This picks the singular or plural word from the count, so 1 gives "1 medlem" and 5
            // gives "5 medlemmer".
            val koppel = "" + g.antallMedlemmer + " " + if (g.antallMedlemmer == 1) "medlem" else "medlemmer"
            // The open flag picks the second part of the subtitle, which is joined to the count
            // with a middle dot.
            val status = if (g.apen) "\u00c5pen" else "Lukket"
            Text(
                "$koppel \u00b7 $status",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Icon(
            Icons.AutoMirrored.Outlined.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Group search: own groups, or search results while a query is entered.
 */
@Composable
fun showGroupInput() {
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    // An empty list rather than null, so the screen shows nothing, not a loader, until own groups
    // arrive.
    val ownGroupsState = remember { mutableStateOf<List<Gruppe>>(emptyList()) }
    val queryState = remember { mutableStateOf("") }
    val resultsState = remember { mutableStateOf<List<Gruppe>>(emptyList()) }

    // Own groups load once per entry into composition. On failure the list stays empty.
    LaunchedEffect(Unit) {
        GroupsLoadCoroutine(snackbar, ownGroupsState).run()
    }
    // The effect is keyed on the raw text, so each keystroke cancels the previous search and
    // starts a new one. A stale response can therefore not overwrite newer results. A query
    // under two characters clears the results without a request.
    LaunchedEffect(queryState.value) {
        SearchCoroutine(snackbar, queryState, resultsState).run()
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item(content = groupsHeaderItem(nav))
        item {
            showEditableText(queryState.value, { queryState.value = it }, "S\u00f8k etter grupper")
        }
        // A blank query, including one made only of spaces, shows own groups. Any non-blank text,
        // even a single character, switches to the search results.
        val liste = if (queryState.value.isBlank()) ownGroupsState.value else resultsState.value
        items(liste) { gruppe ->
            showGroupItem(gruppe) { nav.naviger("gruppe/${gruppe.id}") }
        }
    }
}

/**
 * item for kampanje list.
 */
@Composable
fun showCampaignItem(k: Kampanje, klikk: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = klikk)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(k.navn, style = MaterialTheme.typography.bodyLarge)
            // Start and end are strings joined with a dash as they arrive; no date parsing or
            // formatting takes place.
            val dato = k.start + " \u2013 " + k.slutt
            // Only "kommende" and "pagar" have their own wording; any other status value, unknown
            // ones included, shows as finished.
            val status = when (k.status) {
                "kommende" -> "starter snart"
                "pagar" -> "p\u00e5g\u00e5r"
                else -> "ferdig"
            }
            // For example, 1 gives "1 utfordring" and 0 or 3 give the plural.
            val utfordringer = k.antallUtfordringer.pluralize("utfordring", "utfordringer")
            // The leader part is null when there is no leader, and listOfNotNull then drops it.
            // With status "avsluttet" it is labelled as the winner, otherwise as the leader, for
            // example "Leder: name (12 p)".
            val leder = k.leder?.let { val label = if (k.status == "avsluttet") "Vinner" else "Leder"; "$label: ${it.bruker.navn} (${it.poeng} p)" }
            Text(
                listOfNotNull(dato, status, utfordringer, leder).joinToString(" \u00b7 "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Icon(
            Icons.AutoMirrored.Outlined.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Screen for one campaign in a group.
 */
@Composable
fun showGroupMember(gruppe: String, id: String) {
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    val kampanjeState = remember { mutableStateOf<Kampanje?>(null) }

    // Keyed on the campaign id only, so a change of gruppe alone does not reload.
    LaunchedEffect(id) {
        loadKampanjeAction(gruppe, id, snackbar, nav, kampanjeState)
    }

    val kampanje = kampanjeState.value
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            ScreenHeader(kampanje?.navn ?: "", onBack = nav::tilbake)
        }
        if (kampanje != null) {
            item {
                Text(
                    kampanje.start + " \u2013 " + kampanje.slutt,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
                )
            }
            item {
                // This navigates by route rather than popping, so the group screen is opened again
                // even if the campaign was not reached from it.
                TextButton(onClick = { nav.naviger("gruppe/$gruppe") }) { Text("Til gruppen") }
            }
            // CampaignItemLambda returns a content lambda, and that lambda is called at once with
            // this item's scope as receiver.
            item { CampaignItemLambda(kampanje, 1)(this) }
            // With no challenges, the heading is left out too.
            if (kampanje.utfordringer.isNotEmpty()) {
                item(content = challengesLabel)
                items(kampanje.utfordringer) { u ->
                    Text(
                        u.tittel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { nav.historikk.add(UtfordringDetalj(u.id, gruppe)) }
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                    )
                }
            }
        }
    }
}

/**
 * Form for creating a group.
 */
@Composable
fun showNewGroupScreen() {
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val nameState = remember { mutableStateOf("") }
    val descState = remember { mutableStateOf("") }
    val openState = remember { mutableStateOf(false) }
    // A new group starts closed, and new members get the role key "skaper" by default.
    val roleState = remember { mutableStateOf("skaper") }
    // imePadding and vertical scrolling keep the lower fields and the button reachable while the
    // keyboard is open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState())
    ) {
        ScreenHeader("Ny gruppe", onBack = nav::tilbake)
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Navn") },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedTextField(
                value = descState.value,
                onValueChange = { descState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Beskrivelse") },
                minLines = 2
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("\u00c5pen gruppe", modifier = Modifier.weight(1f))
                Switch(checked = openState.value, onCheckedChange = { openState.value = it })
            }
            // The help text follows the switch, so it always describes the setting that will be
            // sent.
            Text(
                if (openState.value) "Alle kan finne gruppen og bli med selv."
                else "Bare du og andre admins kan legge til medlemmer, og bare blant egne venner.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            showRoleSettings(roleState.value) { roleState.value = it }
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = {
                    launchWithSnackbar(scope, snackbar) {
                        // Name and description are trimmed before sending; the open flag and role
                        // key are sent as chosen.
                        MelnevanApi.createGroup(NyGruppe(
                            nameState.value.trim(),
                            descState.value.trim(),
                            openState.value,
                            roleState.value
                        ))
                        // The screen is popped only after creation returns normally; on failure
                        // the form stays filled.
                        nav.tilbake()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = nameState.value.trim().length >= 2
            ) { Text("Opprett") }
        }
    }
}

/**
 * Score table with the scoring rules below it.
 */
@Composable
fun showScoreTable(tabell: List<Poengrad>, emptyText: String?) {
    val store = LocalSessionStore.current
    ContentSurface {
        if (tabell.isEmpty()) {
            // A null empty text shows an empty line in place of the rows.
            Text(emptyText ?: "", modifier = Modifier.padding(16.dp))
        } else {
            // Ranks come from list position, so the order of tabell decides them. Two rows with
            // equal points still get consecutive numbers, such as 1 and 2.
            tabell.forEachIndexed { index, rad ->
                val meg = rad.bruker.id == store.meg?.id
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Text("${index + 1}. ${rad.bruker.navn}" + if (meg) " (deg)" else "", modifier = Modifier.weight(1f))
                    Text("${rad.poeng} p")
                }
            }
        }
    }
    // The scoring rule text is shown under the table in both cases, even when the table is empty.
    Text(
        "1 poeng for \u00e5 delta, 1 for hvert medlem du sl\u00e5r og 2 ekstra for \u00e5 vinne en utfordring.",
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Role picker shown as a button with a dropdown menu.
 */
@Composable
private fun showToggleSection(label: String, onChanged: (String) -> Unit) {
    // Whether the dropdown is open. It is local to each picker, so every member row opens its own
    // menu.
    val checkedState = remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { checkedState.value = true }) {
            // The role key is shown by its label from RoleNames.roleLabels; a key missing from
            // that map is shown as the raw key.
            Text(RoleNames.roleLabels[label] ?: label)
        }
        DropdownMenu(expanded = checkedState.value, onDismissRequest = { checkedState.value = false }) {
            // The menu has one entry for each label in the map, in the map's iteration order.
            for ((role, name) in RoleNames.roleLabels) {
                DropdownMenuItem(
                    text = { Text(name) },
                    onClick = {
                        checkedState.value = false
                        onChanged(role)
                    }
                )
            }
        }
    }
}

/**
 * Search field with a clear button.
 */
@Composable
fun showEditableText(tekst: String, endre: (String) -> Unit, placeholder: String?) {
    OutlinedTextField(
        value = tekst,
        onValueChange = endre,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        placeholder = { Text(placeholder ?: "") },
        leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
        trailingIcon = {
            if (tekst.isNotEmpty()) {
                IconButton(onClick = { endre("") }) {
                    Icon(Icons.Outlined.Close, contentDescription = null)
                }
            }
        },
        singleLine = true,
        shape = MaterialTheme.shapes.large
    )
}

/**
 * Chips for choosing the role new members get.
 */
@Composable
private fun showRoleSettings(newRole: String, onChange: (String) -> Unit) {
    Text(
        "Rolle for nye medlemmer",
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.labelLarge
    )
    Row(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // There is one chip per role in the map, selected where its key equals newRole. A newRole
        // missing from the map selects no chip.
        for ((role, label) in RoleNames.roleLabels) {
            FilterChip(
                selected = newRole == role,
                onClick = { onChange(role) },
                label = { Text(label) }
            )
        }
    }
    Text(
        "Admin styrer gruppen. Skapere kan legge til utfordringer. Brukere kan delta.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Contacts screen with user search.
 */
@Composable
fun showMemberLimit() {
    val nav = LocalNavigator.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val contactsCount = remember { mutableStateOf<List<Sokentreff>?>(null) }
    // Despite its name, this holds the search field's text, and both the second effect and the
    // list below read it.
    var contactsError by remember { mutableStateOf("") }
    val results = remember { mutableStateOf<List<Sokentreff>>(emptyList()) }
    // A counter that is incremented after adding a friend; it re-keys both effects below.
    val reload = remember { mutableStateOf(0) }

    LaunchedEffect(reload.value) {
        try {
            // distinct drops equal entries that appear under more than one key in the cached
            // index.
            contactsCount.value = SearchCache.cachedIndex.values.distinct()
        } catch (e: Exception) {
            snackbar.showSnackbar(e.message ?: "Kunne ikke hente kontakter")
        }
    }
    // Keyed on the text and the reload counter, so each keystroke cancels a search still running
    // and starts a new one. Text that is empty after trimming clears the results without a
    // request.
    LaunchedEffect(contactsError, reload.value) {
        val sok = contactsError.trim()
        try {
            results.value = if (sok.isEmpty()) emptyList() else MelnevanApi.searchUsers(sok)
        } catch (e: Exception) {
            snackbar.showSnackbar(e.message ?: "S\u00f8ket feilet")
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            showEditableText(contactsError, { contactsError = it }, "S\u00f8k etter brukere")
        }
        // A blank query shows the cached contacts, or nothing while they are still null; any other
        // text shows the search results.
        val liste = if (contactsError.isBlank()) contactsCount.value.orEmpty() else results.value
        items(liste) { kontakt ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { nav.naviger("bruker/${kontakt.id}") }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(kontakt.navn, modifier = Modifier.weight(1f))
                TextButton(onClick = {
                    launchWithSnackbar(scope, snackbar) {
                        MelnevanApi.addFriend(kontakt.id)
                        // The counter is bumped only after addFriend returns normally, which
                        // reruns both effects above.
                        reload.value++
                    }
                }) { Text("Legg til") }
            }
        }
    }
}

/**
 * Runs [onChanged] with snackbar error reporting and clears [selected] when it succeeds.
 */
private fun buildGroupDisplay(
    scope: CoroutineScope,
    snackbar: SnackbarHostState,
    selected: MutableState<Boolean>,
    onChanged: suspend () -> Unit
) {
    // If onChanged throws, the line after it is skipped and the flag keeps its value. Unlike the
    // Job-returning variant above, this function returns nothing.
    launchWithSnackbar(scope, snackbar) {
        onChanged()
        selected.value = false
    }
}

/**
 * The lowest level that is always logged, using the android.util.Log priority constants. Messages
 * below it are logged only when Log.isLoggable allows their tag.
 */
var logLevel = android.util.Log.DEBUG

fun logDebug(tag: String?, message: String?) {
    if (isLoggable(tag, android.util.Log.DEBUG)) {
        android.util.Log.d(tag, message)
    }
}

fun logError(tag: String?, message: String?) {
    if (isLoggable(tag, android.util.Log.ERROR)) {
        android.util.Log.e(tag, message)
    }
}

fun logErrorWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
    if (isLoggable(tag, android.util.Log.ERROR)) {
        android.util.Log.e(tag, message, throwable)
    }
}

/**
 * Formats a count with the matching word, for example 1 gives "1 utfordring" and 2 gives "2
 * utfordringer".
 */
private fun Int.pluralize(singular: String, plural: String): String =
    "$this ${if (this == 1) singular else plural}"

/**
 * This holds the icon after its first build, so later reads return the same ImageVector.
 */
private var _Close: ImageVector? = null
val Icons.Outlined.Close: ImageVector
    get() {
        // Reading the cache into a local first means one consistent value is both checked and
        // returned.
        val cached = _Close
        if (cached != null) return cached
        val result = ImageVector.Builder(
            name = "Outlined.Close",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black)) {
                moveTo(19f, 6.41f)
                lineTo(17.59f, 5f)
                lineTo(12f, 10.59f)
                lineTo(6.41f, 5f)
                lineTo(5f, 6.41f)
                lineTo(10.59f, 12f)
                lineTo(5f, 17.59f)
                lineTo(6.41f, 19f)
                lineTo(12f, 13.41f)
                lineTo(17.59f, 19f)
                lineTo(19f, 17.59f)
                lineTo(13.41f, 12f)
                lineTo(19f, 6.41f)
                close()
            }
        }.build()
        _Close = result
        return result
    }

fun Int.isPunctuation(): Boolean {
    // The receiver is a Unicode code point. The Character category constants are bytes, so they
    // are widened to Int to match getType, and the seven punctuation categories all give true.
    return when (Character.getType(this)) {
        Character.CONNECTOR_PUNCTUATION.toInt(),
        Character.DASH_PUNCTUATION.toInt(),
        Character.END_PUNCTUATION.toInt(),
        Character.FINAL_QUOTE_PUNCTUATION.toInt(),
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
        Character.OTHER_PUNCTUATION.toInt(),
        Character.START_PUNCTUATION.toInt() -> true
        else -> false
    }
}

fun logWarn(tag: String?, message: String?) {
    if (isLoggable(tag, android.util.Log.WARN)) {
        android.util.Log.w(tag, message)
    }
}

fun logWarnWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
    if (isLoggable(tag, android.util.Log.WARN)) {
        android.util.Log.w(tag, message, throwable)
    }
}

fun isLoggable(tag: String?, level: Int): Boolean {
    // With the default DEBUG level, debug, warning and error calls all pass the first test. With
    // logLevel set to WARN, a debug call fails that test because WARN is above DEBUG, and it then
    // logs only if the platform check enables the tag.
    return logLevel <= level || android.util.Log.isLoggable(tag, level)
}

/**
 * Launches [block] and shows the message of a failed call in the snackbar.
 */
private fun launchWithSnackbar(
    scope: CoroutineScope,
    snackbar: SnackbarHostState,
    block: suspend () -> Unit,
): Job = sendMessage(scope, snackbar, block)

/** The header's action on the groups tab. */
@Composable
fun RowScope.GroupsHeaderActions(state: NavigationState) {
    // This is a RowScope extension, so it can only be placed inside a row such as the screen
    // header's action area. It navigates by route string.
    TextButton(onClick = { state.naviger("ny-gruppe") }) { Text("Ny gruppe") }
}

/** The tab with the user's groups and the group search. */
@Composable
fun GrupperScreen() = showGroupInput()

/**
 * This is the group screen entry; it passes the group id to showGroupDetails.
 */
@Composable
fun GroupScreen(id: String) = showGroupDetails(id)

/**
 * This is the create-group screen entry, reached through the "ny-gruppe" route from the header
 * action.
 */
@Composable
fun NewGroupScreen() = showNewGroupScreen()

/**
 * This is the campaign screen entry; it takes the group id first and the campaign id second.
 */
@Composable
fun CampaignScreen(gruppe: String, id: String) = showGroupMember(gruppe, id)

/*
 * Compose UI for bringing contacts into the app and for inviting or challenging people.
 * ContactSyncScreen asks for the contacts permission and loads the phonebook through SearchCache.
 * CodeEntryRow hands a typed code to the session store. ChallengeScreen loads friends and
 * contacts, filters both by one search field, and either challenges selected friends in one batch
 * or sends an invitation per contact. One remembered invitation state is passed both to the
 * share-link button and to each SMS send. The helpers below cache an invitation, hash strings,
 * lazily build an icon into a top-level cache and clean phone numbers.
 */
package app.melnevan.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.melnevan.Invitasjon
import app.melnevan.Sokentreff
import app.melnevan.VennTilUtfordring
import java.security.MessageDigest
import kotlinx.coroutines.launch

var iconCache3: ImageVector? = null
/**
 * Null until checkCircleIcon first runs; after that, every call returns this same vector.
 */
var checkCircleIconCache: ImageVector? = null
var iconCacheC: ImageVector? = null
var iconCacheD: ImageVector? = null
var iconCacheE: ImageVector? = null

// The titled groups of choices that OptionGroupPicker offers. Nothing in the tree names any, and no
// screen shows the picker, so there are none.
val optionGroups: List<Pair<String, List<String>>> = emptyList()

/**
 * Shows a fetch button until contacts are loaded, then the count and a button that calls
 * oppdatert.
 */
@Composable
fun ContactSyncScreen(oppdatert: () -> Unit) {
  val context = LocalContext.current
  val snackbarHostState = LocalSnackbarHostState.current
  val scope = rememberCoroutineScope()

  // Null means nothing has been loaded yet. An empty list still counts as loaded and shows "0
  // kontakter".
  var kontakter by remember { mutableStateOf<List<Contact>?>(null) }
  var oppdaterer by remember { mutableStateOf(false) }

  // Only a granted permission starts the load. oppdaterer disables the fetch button until
  // loadContacts returns.
  val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    if (granted) {
      oppdaterer = true
      scope.launch {
        kontakter = SearchCache.loadContacts(context)
        oppdaterer = false
      }
    } else {
      scope.launch { snackbarHostState.showSnackbar("Tilgang til kontakter ble ikke gitt.") }
    }
  }

  ScaffoldMedKontekst(snackbarHostState) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      // Copied into a local val so the null check smart-casts, which a delegated var does not
      // allow.
      val lastet = kontakter
      if (lastet != null) {
        Text(text = "${lastet.size} kontakter")
        Button(onClick = oppdatert) { Text("Ferdig") }
      } else {
        Button(
          onClick = { permLauncher.launch(Manifest.permission.READ_CONTACTS) },
          enabled = !oppdaterer,
        ) { Text("Hent kontakter") }
      }
    }
  }
}

@Composable
fun CodeEntryRow() {
  val appState = LocalSessionStore.current
  var kode by remember { mutableStateOf("") }

  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    OutlinedTextField(
      value = kode,
      onValueChange = { kode = it },
      modifier = Modifier.weight(1f),
      label = { Text("Kode") },
      singleLine = true,
    )
    // The code is not trimmed, so any six characters, spaces included, enable the button.
    Button(
      onClick = { appState.setInvitasjon(kode) },
      modifier = Modifier.padding(start = 8.dp),
      enabled = kode.length >= 6,
    ) {
      Text("OK")
    }
  }
}

/**
 * For each group, draws its title and then its options as chips, at most two per row. With no
 * groups it draws nothing.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun OptionGroupPicker(valgt: String, velg: (String) -> Unit) {
  for ((tittel, valg) in optionGroups) {
    Text(
      text = tittel,
      modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelLarge,
    )
    FlowRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      maxItemsInEachRow = 2,
    ) {
      // Selection is matched by text alone, so identical option text in two groups shows as
      // selected in both.
      valg.forEach { alternativ ->
        FilterChip(
          selected = alternativ == valgt,
          onClick = { velg(alternativ) },
          label = { Text(alternativ) },
        )
      }
    }
  }
}

/**
 * A null challengeId puts the screen in friend-invitation mode: no friend list, no Send button and
 * no share link, and contacts get "Inviter" buttons.
 */
@Composable
fun ChallengeScreen(
  challengeId: String?,
  challengeTitle: String?,
) {
  val context = LocalContext.current
  val navigator = LocalNavigator.current
  val snackbarHostState = LocalSnackbarHostState.current
  val scope = rememberCoroutineScope()

  var search by remember { mutableStateOf("") }
  // The state object itself goes to FriendsLoadCoroutine.run, and friends reads it through the
  // delegate.
  val friendsState = remember { mutableStateOf<List<VennTilUtfordring>?>(null) }
  val friends by friendsState
  // Ids of the friends ticked for the batch challenge.
  var selected by remember { mutableStateOf<Set<String>>(emptySet()) }
  // Checked once, on first composition. After that only the permission launcher's result changes
  // it.
  var hasContactsPermission by remember {
    mutableStateOf(
      ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
        PackageManager.PERMISSION_GRANTED,
    )
  }
  // Starts from whatever SearchCache already holds, so earlier contacts show before the load
  // finishes.
  var contacts by remember { mutableStateOf(SearchCache.cachedContacts) }
  // Hashes of contacts invited on this screen. It is also passed to SendInvitationSms, and their
  // buttons stay disabled.
  val invitedState = remember { mutableStateOf<Set<String>>(emptySet()) }
  var invited by invitedState
  val invitation = remember { mutableStateOf<Invitasjon?>(null) }
  // Hash of the contact whose invitation is in flight. While it is set, every contact button is
  // disabled, so only one send runs at a time.
  var sending by remember { mutableStateOf<String?>(null) }
  var sendingAll by remember { mutableStateOf(false) }

  // Load friends
  LaunchedEffect(Unit) {
    // Runs once per entry into the composition. Any exception from the load becomes a snackbar
    // instead of crashing the screen.
    try {
      FriendsLoadCoroutine.run(challengeId, friendsState, snackbarHostState)
    } catch (e: Exception) {
      snackbarHostState.showSnackbar("Kunne ikke hente venner.")
    }
  }

  val actionLabel = if (challengeId != null) "Utfordre" else "Inviter"

  // Load phonebook once permission is granted
  LaunchedEffect(hasContactsPermission) {
    // Keyed on the permission, so granting it in the launcher restarts this effect and loads the
    // phonebook.
    if (hasContactsPermission) {
      contacts = SearchCache.loadContacts(context)
    }
  }

  val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    hasContactsPermission = granted
  }

  // A search of "  Ola " becomes "ola" and matches the friend name "Ola Nordmann". A null
  // brukernavn is matched as empty text.
  val normalized = search.trim().lowercase()
  // Lets the contact filter drop contacts whose index entry points to someone who is already a
  // friend.
  val friendIds = (friends ?: emptyList()).map { it.id }.toSet()
  // Friends are only listed when challenging
  val filteredFriends = if (challengeId == null) {
    emptyList()
  } else {
    (friends ?: emptyList()).filter { f ->
      f.status != "med" && (normalized.isEmpty() ||
        f.navn.lowercase().contains(normalized) ||
        (f.brukernavn ?: "").lowercase().contains(normalized))
    }
  }

  // Contacts that are not already friends, matched by name or by at least three digits of the number
  val filteredContacts = (contacts ?: emptyList()).filter { contact ->
    val treff: Sokentreff? = SearchCache.cachedIndex[contact.hash]
    // A contact with no entry in cachedIndex gives a null id, which matches no friend, so the
    // contact stays listed.
    if (friendIds.contains(treff?.id)) return@filter false
    if (normalized.isEmpty() || contact.name.lowercase().contains(normalized)) return@filter true
    // Worked case: the search "98 76" gives the digits "9876", and the contact "+47 987 65 432"
    // reduces to "4798765432", which contains it. A search with fewer than three digits matches
    // names only.
    val digits = normalized.filter { it.isDigit() }
    digits.length >= 3 && contact.number.filter { it.isDigit() }.contains(digits)
  }

  Column(
    modifier = Modifier.fillMaxSize(),
  ) {
    ScreenHeader(
      tittel = if (challengeId != null) "Utfordre" else "Inviter venner",
      onBack = navigator::tilbake,
    ) {
      if (challengeId != null) {
        // Enabled only when at least one friend is ticked and no batch is already running.
        TextButton(
          onClick = {
            sendingAll = true
            scope.launch {
              try {
                // Invites go out one by one. An exception stops the rest, but invites already sent
                // stay sent, and the screen stays open with the selection intact.
                selected.forEach { MelnevanApi.inviteUser(challengeId, it) }
              } catch (e: Exception) {
                sendingAll = false
                snackbarHostState.showSnackbar("Kunne ikke sende utfordring.")
                return@launch
              }
              sendingAll = false
              snackbarHostState.showSnackbar("Utfordring sendt")
              // Leaves the screen only after every selected invite succeeds.
              navigator.tilbake()
            }
          },
          enabled = selected.isNotEmpty() && !sendingAll,
        ) {
          Text("Send")
        }
      }
    }

    if (challengeTitle != null) {
      Text(
        text = challengeTitle,
        modifier = Modifier.padding(horizontal = 20.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
      )
    }

    // The challenge's invitation link, for those who aren't friends or contacts yet.
    if (challengeId != null) {
      TextButton(
        onClick = { sendMessage(scope, snackbarHostState) { shareInvitation(context, challengeId, invitation) } },
        modifier = Modifier.padding(horizontal = 8.dp),
        content = ComposableSingletons.shareLinkButtonContent,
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
      // erValgt is read when the row composes, and the click toggles membership based on that
      // value.
      items(filteredFriends) { venn ->
        val erValgt = venn.id in selected
        ListItem(
          headlineContent = { Text(venn.navn) },
          supportingContent = { Text(venn.brukernavn ?: "") },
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

      // There are three cases: no permission shows a grant button, an empty filter result shows a
      // message, and otherwise each contact gets a row.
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
            text = if (normalized.isEmpty()) "Ingen flere kontakter med app å utfordre." else "Ingen treff",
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
                  val nummer = normalizePhoneNumber(contact.number)
                  if (nummer == null) {
                    // A number that fails normalization starts no send and changes no state.
                    scope.launch { snackbarHostState.showSnackbar("Ugyldig mobilnummer.") }
                  } else {
                    // Set before the coroutine starts, so every contact button is disabled by the
                    // next recomposition.
                    sending = contact.hash
                    scope.launch {
                      // Builds a SendInvitationSms with the shared invitation and invited states
                      // and invokes it. The lines below run only after it returns normally.
                      SendInvitationSms(contact, context, snackbarHostState, challengeId, invitation, invitedState)()
                      invited = invited + contact.hash
                      sending = null
                    }
                  }
                },
                enabled = sending == null && contact.hash !in invited,
              ) {
                Text(actionLabel)
              }
            },
          )
        }
      }
    }
  }
}

/**
 * Returns the cached invitation, creating and caching it on first use: to the challenge [kode],
 * or, when it is null, an invitation to become friends.
 */
suspend fun loadInvitation(kode: String?, cache: MutableState<Invitasjon?>): Invitasjon {
  // A cached value is returned whatever kode is passed. If the request throws, the cache stays
  // unset and the exception reaches the caller.
  cache.value?.let { return it }
  // Picks the endpoint by kode: a challenge invitation when it is set, a friend invitation when it
  // is null.
  val invitasjon = if (kode != null) MelnevanApi.createInvitation(kode) else MelnevanApi.createFriendInvitation()
  cache.value = invitasjon
  return invitasjon
}

/**
 * Hashes the UTF-8 bytes of s and returns 64 lowercase hex characters. %02x prints a negative byte
 * as two digits, so -1 becomes "ff", and the empty string still gives a full 64-character digest.
 */
fun sha256Hex(s: String): String {
  val digest = MessageDigest.getInstance("SHA-256")
  val bytes = digest.digest(s.toByteArray())
  return bytes.joinToString("") { String.format("%02x", it) }
}

/**
 * Builds the icon on the first call and stores it in checkCircleIconCache. It draws in a 24×24
 * viewport with a black fill and three closed subpaths.
 */
fun checkCircleIcon(): ImageVector {
  checkCircleIconCache?.let { return it }
  val builder = ImageVector.Builder(
    name = "Outlined.CheckCircle",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = false,
  )
  val path = PathBuilder()
  // The first subpath is a circle of radius 10 around (12, 12). The reflective curves mirror the
  // last control point to finish each quarter.
  path.moveTo(12f, 2f)
  path.curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
  path.reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
  path.reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
  path.reflectiveCurveTo(17.52f, 2f, 12f, 2f)
  path.close()
  // The second subpath is a circle of radius 8 around the same centre.
  path.moveTo(12f, 20f)
  path.curveToRelative(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
  path.reflectiveCurveToRelative(3.59f, -8f, 8f, -8f)
  path.reflectiveCurveToRelative(8f, 3.59f, 8f, 8f)
  path.reflectiveCurveToRelative(-3.59f, 8f, -8f, 8f)
  path.close()
  // The third subpath is a check mark, a short stroke down-left to (10, 14.17) and a long stroke
  // up to the right, drawn as a closed polygon.
  path.moveTo(16.59f, 7.58f)
  path.lineTo(10f, 14.17f)
  path.lineToRelative(-2.59f, -2.58f)
  path.lineTo(6f, 13f)
  path.lineToRelative(4f, 4f)
  path.lineToRelative(8f, -8f)
  path.close()
  builder.addPath(path.nodes, fill = SolidColor(Color.Black))
  val icon = builder.build()
  checkCircleIconCache = icon
  return icon
}

/**
 * Cleans a phone number to digits and '+', turns a leading "00" into "+",
 * and treats 8-digit numbers as Norwegian (+47). Returns null if the result
 * is not '+' followed by 8 to 15 digits.
 */
fun normalizePhoneNumber(nummer: String): String? {
  // Drops spaces, dashes, brackets and letters. A '+' is kept wherever it stands, so "12+34567890"
  // survives this step and then fails the final regex.
  var cleaned = nummer.trim().filter { it.isDigit() || it == '+' }
  // "0047 98765432" becomes "004798765432" and then "+4798765432".
  if (cleaned.startsWith("00")) {
    cleaned = "+" + cleaned.drop(2)
  }
  if (!cleaned.startsWith("+")) {
    // "98765432" (eight digits) becomes "+4798765432". "4798765432" becomes "+4798765432".
    // "1234567" becomes "+1234567", which then fails the eight-digit minimum.
    cleaned = if (cleaned.length == 8) "+47$cleaned" else "+$cleaned"
  }
  // matches needs the whole string to fit, so a second '+' or more than 15 digits gives null.
  return if (Regex("\\+\\d{8,15}").matches(cleaned)) cleaned else null
}

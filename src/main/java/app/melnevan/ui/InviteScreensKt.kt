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
import androidx.health.platform.client.proto.r_2
import androidx.health.platform.client.proto.u_2
import androidx.health.platform.client.proto.z_2
import app.melnevan.Invitasjon
import app.melnevan.Sokentreff
import app.melnevan.VennTilUtfordring
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.launch

var iconCache3: ImageVector? = null
var checkCircleIconCache: ImageVector? = null
var iconCacheC: ImageVector? = null
var iconCacheD: ImageVector? = null
var iconCacheE: ImageVector? = null

@Composable
fun ContactSyncScreen(oppdatert: () -> Unit) {
  val context = LocalContext.current
  val snackbarHostState = LocalSnackbarHostState.current
  val scope = rememberCoroutineScope()

  var kontakter by remember { mutableStateOf<List<Contact>?>(null) }
  var oppdaterer by remember { mutableStateOf(false) }

  val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    if (granted) {
      oppdaterer = true
      scope.launch {
        kontakter = ContactCache.load(context)
        oppdaterer = false
      }
    } else {
      // A refusal leaves kontakter null, so the fetch button stays available to ask again.
      scope.launch { snackbarHostState.showSnackbar("Tilgang til kontakter ble ikke gitt.") }
    }
  }

  ScreenContainer {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      val lastet = kontakter
      // Null means nothing has loaded yet. Once a list arrives, the fetch button is replaced for
      // good, even by an empty list.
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
  val appState = LocalAppState.current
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
    Button(
      onClick = { appState.brukKode(kode) },
      modifier = Modifier.padding(start = 8.dp),
      enabled = kode.length >= 6,
    ) {
      Text("OK")
    }
  }
}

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
  // Starts from whatever ContactCache already holds, so earlier contacts show before the load
  // finishes.
  var contacts by remember { mutableStateOf(ContactCache.contacts) }
  var invited by remember { mutableStateOf<Set<String>>(emptySet()) }
  var sending by remember { mutableStateOf<String?>(null) }
  var sendingAll by remember { mutableStateOf(false) }

  // Load friends
  LaunchedEffect(Unit) {
    try {
      friends = Api.vennerTilUtfordring(prefilledPhone)
    } catch (e: Exception) {
      snackbarHostState.showSnackbar("Kunne ikke hente venner.")
    }
  }

  val actionLabel = if (prefilledPhone != null) "Utfordre" else "Inviter"

  // Load phonebook once permission is granted
  LaunchedEffect(hasContactsPermission) {
    if (hasContactsPermission) {
      contacts = ContactCache.load(context)
    }
  }

  val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    hasContactsPermission = granted
  }

  val normalized = search.trim().lowercase()
  val friendIds = (friends ?: emptyList()).map { it.userId }.toSet()
  // Friends are only listed when challenging
  val filteredFriends = if (prefilledPhone == null) {
    emptyList()
  } else {
    (friends ?: emptyList()).filter { f ->
      f.status != "med" && (normalized.isEmpty() ||
        f.name.lowercase().contains(normalized) ||
        (f.phone ?: "").contains(normalized))
    }
  }

  // Contacts that are not already friends, matched by name or by at least three digits of the number
  val filteredContacts = (contacts ?: emptyList()).filter { contact ->
    val treff: Sokentreff? = ContactCache.treff[contact.id]
    // friendIds holds every friend, including those with status "med". So a contact linked to any
    // friend is hidden, even when that friend is not listed above. A contact with no treff entry
    // is never hidden here.
    if (friendIds.contains(treff?.userId)) return@filter false
    if (normalized.isEmpty() || contact.name.lowercase().contains(normalized)) return@filter true
    // The digit match ignores spaces and '+' on both sides. Searching "912" finds "+47 912 34
    // 567", but "9 1" keeps only two digits and never matches by number.
    val digits = normalized.filter { it.isDigit() }
    // The three-digit minimum keeps one or two typed digits from matching almost every contact.
    digits.length >= 3 && contact.number.filter { it.isDigit() }.contains(digits)
  }

  Column(
    modifier = Modifier.fillMaxSize(),
  ) {
    TopBar(
      title = if (prefilledPhone != null) "Utfordre" else "Inviter venner",
      onBack = navigator::tilbake,
    ) {
      if (prefilledPhone != null) {
        TextButton(
          onClick = {
            sendingAll = true
            scope.launch {
              Api.utfordre(prefilledPhone, selected.toList())
              sendingAll = false
              snackbarHostState.showSnackbar("Utfordring sendt")
              navigator.tilbake()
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
        val erValgt = venn.userId in selected
        ListItem(
          headlineContent = { Text(venn.name) },
          supportingContent = { Text(venn.phone ?: "") },
          trailingContent = { Checkbox(checked = erValgt, onCheckedChange = null) },
          modifier = Modifier.clickable {
            // erValgt is read at composition, and a click recomposes the item, so each tap flips
            // membership once.
            selected = if (erValgt) selected - venn.userId else selected + venn.userId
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
                    scope.launch { snackbarHostState.showSnackbar("Ugyldig mobilnummer.") }
                  } else {
                    sending = contact.id
                    scope.launch {
                      Api.inviter(nummer, prefilledPhone)
                      invited = invited + contact.id
                      sending = null
                    }
                  }
                },
                enabled = sending == null && contact.id !in invited,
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

/** Returns the cached invitation, fetching and caching it on first use. */
suspend fun hentInvitasjon(kode: String, cache: MutableState<Invitasjon?>): Invitasjon {
  // A cached value is returned whatever kode is passed. If Api.invitasjon throws, the cache stays
  // unset and the exception reaches the caller.
  cache.value?.let { return it }
  val invitasjon = Api.invitasjon(kode)
  cache.value = invitasjon
  return invitasjon
}

fun sha256Hex(s: String): String {
  val digest = MessageDigest.getInstance("SHA-256")
  // Kotlin's toByteArray defaults to UTF-8, so the hash of non-ASCII text depends on that
  // encoding.
  val bytes = digest.digest(s.toByteArray())
  // "%02x" pads each byte to two hex digits, so the 32-byte digest always gives 64 lowercase
  // characters.
  return bytes.joinToString("") { String.format("%02x", it) }
}

fun checkCircleIcon(): ImageVector {
  // Built once and kept in checkCircleIconCache, so later calls return the same ImageVector
  // instance.
  checkCircleIconCache?.let { return it }
  // Viewport matches the 24.dp size, so path coordinates map one to one onto dp.
  val builder = ImageVector.Builder(
    name = "Outlined.CheckCircle",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = false,
  )
  val path = PathBuilder()
  path.moveTo(12f, 2f)
  path.curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
  path.reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
  path.reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
  path.reflectiveCurveTo(17.52f, 2f, 12f, 2f)
  path.close()
  path.moveTo(12f, 20f)
  path.curveToRelative(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
  path.reflectiveCurveToRelative(3.59f, -8f, 8f, -8f)
  path.reflectiveCurveToRelative(8f, 3.59f, 8f, 8f)
  path.reflectiveCurveToRelative(-3.59f, 8f, -8f, 8f)
  path.close()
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
 * A missing key yields 0.0, so an absent value and a real zero look the same to callers.
 */
fun u_2.valueAsDouble(key: String): Double = E()[key]?.r() ?: 0.0

fun z_2.rowValueAsDouble(key: String): Double = q()[key]?.r() ?: 0.0

fun u_2.endTime(): Instant = Instant.ofEpochMilli(u())

/**
 * Offset is read as whole seconds. ZoneOffset.ofTotalSeconds throws DateTimeException outside ±18
 * hours.
 */
fun u_2.endZoneOffset(): ZoneOffset? = if (I()) ZoneOffset.ofTotalSeconds(v()) else null

fun u_2.valueAsLong(key: String): Long = E()[key]?.t() ?: 0L

fun u_2.toMetadata(): I2.c_2 {
  // Falls back to an empty id when K() is false. clientRecordId and device below become null the
  // same way.
  val id = if (K()) C() else ""
  val dataOrigin = I2.a_2(r().q())
  val lastModified = Instant.ofEpochMilli(D())
  val clientRecordId = if (G()) p() else null
  val clientRecordVersion = q()
  val device = if (H()) {
    val source = t()
    val manufacturer = if (source.t()) source.q() else null
    val model = if (source.u()) source.r() else null
    // A value not present in the map becomes device type 0.
    val type = x2.a_2.a.getOrDefault(source.s(), 0)
    I2.b_2(type, manufacturer, model)
  } else {
    null
  }
  return I2.c_2(x(), id, dataOrigin, lastModified, clientRecordId, clientRecordVersion, device)
}

fun u_2.startTime(): Instant = Instant.ofEpochMilli(z())

fun u_2.startZoneOffset(): ZoneOffset? = if (J()) ZoneOffset.ofTotalSeconds(A()) else null

fun u_2.valueAsString(key: String): String? = E()[key]?.u()

fun u_2.time(): Instant = Instant.ofEpochMilli(w())

fun u_2.zoneOffset(): ZoneOffset? = if (L()) ZoneOffset.ofTotalSeconds(F()) else null

fun u_2.valueAsEnum(key: String, stringToIntMap: Map<String, Int>): Int {
  // Returns 0 both when the key is missing and when its string is not in stringToIntMap.
  val value = E()[key]?.s() ?: return 0
  return stringToIntMap.getOrDefault(value, 0)
}

/**
 * Cleans a phone number to digits and '+', turns a leading "00" into "+",
 * and treats 8-digit numbers as Norwegian (+47). Returns null if the result
 * is not '+' followed by 8 to 15 digits.
 */
fun normalizePhoneNumber(nummer: String): String? {
  var cleaned = nummer.trim().filter { it.isDigit() || it == '+' }
  if (cleaned.startsWith("00")) {
    cleaned = "+" + cleaned.drop(2)
  }
  if (!cleaned.startsWith("+")) {
    // Only exactly 8 digits get +47. Any other length without a prefix just gets '+', so
    // "4791234567" also ends as "+4791234567".
    cleaned = if (cleaned.length == 8) "+47$cleaned" else "+$cleaned"
  }
  // Regex.matches needs the whole string to fit, so a '+' left inside the digits fails. Examples:
  // "0047 912 34 567" gives "+4791234567"; "912 34 567" gives "+4791234567"; "1234567" gives
  // "+1234567" (only 7 digits) and returns null; empty input gives "+" and null.
  return if (Regex("\\+\\d{8,15}").matches(cleaned)) cleaned else null
}

fun r_2.toTemperatureDeltas(): List<H2.s0_2> =
  q().map { value ->
    val time = Instant.ofEpochMilli(value.q())
    // An entry without "temperatureDelta" becomes a delta of 0.0. Output keeps the order and count
    // of q().
    val delta = value.r()["temperatureDelta"]?.r() ?: 0.0
    H2.s0_2(time, M2.T(delta))
  }

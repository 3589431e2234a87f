/*
 * Lets a visit challenge's place be found by a typed query or by the device position, and edits
 * the radius of a chosen place. A search goes through loadPlaceAddress, which sets the busy flag
 * and launches PlaceSearcher in the composition's scope. LocationSearch turns geocoder matches
 * into pairs of a place and the address text shown for it. Three remembered states are handed to
 * the search path, the position path (NetworkRefreshCallback and PermissionRequester) and the
 * suggestion rows: the query text, the suggestions and the busy flag. The composable keeps no
 * place of its own, so the map link and the radius slider show whatever place the caller passes
 * back in after endre.
 */
package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.melnevan.Sted
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The place picker of a visit challenge: search by address, pick a suggestion or use my position,
 * then set the radius (100–1000 m). [endre] gets the chosen place.
 */
@Composable
fun PlaceDetailContent(place: Sted?, endre: (Sted) -> Unit) {
    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val input = remember { mutableStateOf("") }
    // Each entry pairs the place to hand on with the address text shown in its row.
    val content = remember { mutableStateOf<List<Pair<Sted, String>>>(emptyList()) }
    // The busy flag, which loadPlaceAddress sets before it launches a search.
    val open = remember { mutableStateOf(false) }
    // The permission dialog's result goes to NetworkRefreshCallback, which gets the same busy
    // flag, query and suggestion states as the search.
    val onPermission = NetworkRefreshCallback(context, scope, snackbarHostState, endre, place, open, input, content)
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), onPermission)
    // The keyboard action and the icon button run the same search.
    val search = { loadPlaceAddress(snackbarHostState, input, open, content, scope, context, place) }
    // The query is read only when a search starts, so typing alone starts no lookup.
    OutlinedTextField(
        value = input.value,
        onValueChange = { input.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Søk etter sted") },
        placeholder = { Text("Adresse eller stedsnavn") },
        trailingIcon = {
            IconButton(onClick = search) {
                Icon(Icons.Outlined.Search, contentDescription = "Søk")
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { search() }),
        singleLine = true,
    )
    // One row for each suggestion; choosing one hands its place on and clears the list.
    for ((suggestion, suggestionText) in content.value) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = UiAction(endre, suggestion, content, 1))
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp), tint = accentColor)
            Spacer(Modifier.width(8.dp))
            Text(suggestionText, style = MaterialTheme.typography.bodyMedium)
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Disabled while a search or a position lookup runs.
        val usePosition = remember(context, locationLauncher, scope, snackbarHostState, place) {
            // Built again only when the context, launcher, scope, message host or place changes.
            // The states passed in are remembered too, so they stay the same objects.
            PermissionRequester(context, locationLauncher, scope, snackbarHostState, endre, place, open, input, content)
        }
        TextButton(
            onClick = usePosition::invoke,
            enabled = !open.value,
        ) {
            Text("Bruk min posisjon")
        }
        // The spinner sits beside the button for as long as the busy flag is set.
        if (open.value) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        }
    }
    if (place != null) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // Opens a geo: URI that gives the coordinates both as the map centre and as
                    // the q query, so the map app is asked to mark that point.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("geo:${place.lat},${place.lon}?q=${place.lat},${place.lon}")),
                    )
                }
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp), tint = accentColor)
            Spacer(Modifier.width(6.dp))
            // Locale.ROOT keeps a dot as the decimal separator whatever the device language. With
            // five decimals, a latitude of 59.9138688 shows as "59.91387".
            Text(
                (place.navn ?: "Valgt sted") + String.format(Locale.ROOT, " · %.5f, %.5f · Vis i kart ›", place.lat, place.lon),
                color = accentColor,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The radius is rounded to whole metres, so 149.6 shows as "150 m".
        Text("Radius: " + place.radius.roundToInt() + " m", Modifier.padding(top = 8.dp))
        // The slider works in Float. Each move sends a copy of place with the new radius through
        // endre, so the thumb moves only once the caller passes the updated place back in.
        Slider(
            value = place.radius.toFloat(),
            onValueChange = { endre(place.copy(radius = it.toDouble())) },
            valueRange = 100f..1000f,
        )
        Text(
            "Mindre enn 150 m kan bomme i byen, der posisjonen hopper mellom husene.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Starts a background search for the query text. Nothing happens, and busy is left as it was, when
 * the query is blank.
 */
fun loadPlaceAddress(
    snackbarHostState: androidx.compose.material3.SnackbarHostState,
    query: MutableState<String>,
    busy: MutableState<Boolean>,
    suggestions: MutableState<List<Pair<Sted, String>>>,
    scope: CoroutineScope,
    context: Context,
    place: Sted?,
) {
    // An empty or whitespace-only query returns before busy is set, so the spinner never shows
    // without a search behind it.
    if (query.value.isBlank()) {
        return
    }
    busy.value = true
    // The search runs in the caller's coroutine scope. With rememberCoroutineScope, that scope is
    // cancelled when PlaceDetailContent leaves the composition.
    scope.launch { PlaceSearcher(snackbarHostState, context, query, place, suggestions, busy).search() }
}

/**
 * At most 5 matches from the geocoder, each named from the query and paired with its address
 * lines; the radius of [place] carries over (150 m without one). A failed lookup gives no matches.
 */
internal fun LocationSearch(context: Context, query: MutableState<String>, place: Sted?): List<Pair<Sted, String>> =
    runCatching {
        (Geocoder(context, Locale("nb", "NO")).getFromLocationName(query.value, 5) ?: emptyList<Address>()).map { address ->
            Sted(address.latitude, address.longitude, place?.radius ?: 150.0, query.value.trim()) to
                (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
        }
    }.getOrDefault(emptyList())

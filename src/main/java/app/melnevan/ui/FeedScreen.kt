/*
 * Draws the Hjem feed as one lazy list built from a FeedTilstand and a list of Feedkort, and the
 * card body each feed entry uses. The filter chips and the category sheet change the feed only
 * through feedState.velg, run inside sendMessage. A spinner row asks feedState.hentFlere for the
 * next page. Tapping a card's proof goes through FeedCardAction, which sets the selected attempt
 * id; a non-null id makes FeedScreenContent show ProofDialog over the list. FeedListContent reuses
 * the same card body for a short list inside a card, with dividers, and routes every card action
 * to one callback.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.FeedTilstand
import app.melnevan.Feedforsok
import app.melnevan.Feedkort
import app.melnevan.Utfordring
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/** The Hjem tab: the feed. */
@Composable
fun HjemScreen() {
    renderFeedScreen()
}

/**
 * The feed list: header, filter, the cards, a spinner row that loads the next page when it comes
 * into view, and the proof of a tapped attempt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FeedScreenContent(
    feedState: FeedTilstand,
    nav: NavigationState,
    scope: CoroutineScope,
    melding: SnackbarHostState,
    feed: MutableState<List<Feedkort>>,
    result: MutableState<Pair<String, Boolean>?>,
    message: MutableState<String?>,
) {
    // The challenge detail and the selected attempt id are shared with every card row through
    // feedCardListItems. FeedCardAction writes both of them.
    val detalj = remember { mutableStateOf<Utfordringsdetalj?>(null) }
    val valgt = remember { mutableStateOf<String?>(null) }
    val filterApent = remember { mutableStateOf(false) }
    // Read here, not in the list's builder: the rows show one state of the feed.
    val kort = feed.value
    // With the list empty, this flag chooses between the empty-feed item (true) and a spinner
    // (false).
    val lastet = feedState.enabled.value
    // The next-page spinner row exists only while the feed state holds a next-page value; once it
    // is null, the list simply ends.
    val merIgjen = feedState.neste.value != null
    // The scroll position lives in feedState.listState rather than in this composable's remembered
    // state.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = feedState.listState) {
        item {
            ScreenHeader("Melnevan", actions = { HomeHeaderActions(nav) })
        }
        item {
            FeedFilterRow(feedState, scope, melding, onFilter = { filterApent.value = true })
        }
        // For example, an empty list with enabled false shows a spinner, and an empty list with
        // enabled true shows the empty item for the current scope.
        if (kort.isEmpty()) {
            if (lastet) {
                item(content = emptyFeedItem(feedState.omfang))
            } else {
                item { LoadingRow() }
            }
        }
        feedCardListItems(kort, detalj, valgt)
        if (merIgjen) {
            item {
                // Keyed on the count, so each new page that still leaves this row in view asks
                // for the next one.
                LaunchedEffect(kort.size) { feedState.hentFlere(melding) }
                LoadingRow()
            }
        }
    }
    // Picking an option closes the sheet first, then reloads with the current scope and the chosen
    // category; null stands for all categories.
    if (filterApent.value) {
        ModalBottomSheet(onDismissRequest = { filterApent.value = false }) {
            FeedFilterSheet(feedState, onVelg = { kategori ->
                filterApent.value = false
                sendMessage(scope, melding) { feedState.velg(feedState.omfang.value, kategori, melding) }
            })
        }
    }
    // Any non-null id opens the proof dialog. Every way out of the dialog sets the id back to
    // null.
    val forsokId = valgt.value
    if (forsokId != null) {
        // The card is looked up in the current list, so it can be null if the attempt is no longer
        // there. The dialog then shows the title "Bevis", and opening only clears the selection.
        val funnet = kort.firstOrNull { it.forsok?.id == forsokId }
        // Opening clears the selection and pushes the card's challenge onto the history, with null
        // as its second value.
        ProofDialog(
            forsokId,
            funnet,
            onOpen = {
                valgt.value = null
                funnet?.let { nav.historikk.add(UtfordringDetalj(it.utfordring.id, null)) }
            },
            onDismiss = { valgt.value = null },
        )
    }
}

@Composable
private fun LoadingRow() {
    // Shared spinner row, used both for the first load and for the next-page row.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp))
    }
}

/** "Alle" and "Venner", and the category filter that opens the sheet. */
@Composable
private fun FeedFilterRow(
    feedState: FeedTilstand,
    scope: CoroutineScope,
    melding: SnackbarHostState,
    onFilter: () -> Unit,
) {
    val kategori = feedState.kategori.value
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each scope chip keeps the current category filter and changes only the scope, so
        // switching between Alle and Venner does not reset the category.
        for ((omfang, navn) in listOf("alle" to "Alle", "venner" to "Venner")) {
            FilterChip(
                selected = feedState.omfang.value == omfang,
                onClick = {
                    sendMessage(scope, melding) { feedState.velg(omfang, feedState.kategori.value, melding) }
                },
                label = { Text(navn) },
            )
        }
        // The weighted spacer takes the free width, which pushes the category chip to the right
        // end of the row.
        Spacer(Modifier.weight(1f))
        // The chip is marked selected whenever a category is set. Its label uses the category's
        // name from CategoryOptions and falls back to the raw code.
        FilterChip(
            selected = kategori != null,
            onClick = onFilter,
            label = { Text(if (kategori == null) "Kategori" else CategoryOptions.names.value[kategori] ?: kategori) },
            leadingIcon = { Icon(Icons.Outlined.FilterList, contentDescription = null) },
        )
    }
}

@Composable
private fun FeedFilterSheet(feedState: FeedTilstand, onVelg: (String?) -> Unit) {
    // The sheet scrolls, so a long category list fits on a small screen.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
        SectionHeader("Vis kategori")
        FeedFilterOption("Alle kategorier", feedState.kategori.value == null) { onVelg(null) }
        // An option is bold when its code equals the active filter; "Alle kategorier" is bold when
        // no filter is set.
        for (kategori in feedState.kategorier.value) {
            FeedFilterOption(kategori.navn, feedState.kategori.value == kategori.kode) { onVelg(kategori.kode) }
        }
    }
}

@Composable
private fun FeedFilterOption(navn: String, valgt: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Text(
            navn,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = if (valgt) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * The body of a feed card: who and when, the challenge, and for an attempt its result, badges,
 * proof image, track and comment.
 */
@Composable
internal fun renderFeedContent(
    feedkort: Feedkort,
    meta: String,
    forsok: Feedforsok?,
    isOwn: Boolean,
    utfordring: Utfordring,
    onAction: (String, Boolean) -> Unit,
    nav: NavigationState,
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            NameAvatar(feedkort.bruker.navn, 36)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                // The name gets " (deg)" appended when the card belongs to the signed-in user.
                Text(if (isOwn) "${feedkort.bruker.navn} (deg)" else feedkort.bruker.navn, fontWeight = FontWeight.SemiBold)
                Text(
                    "${relativeTime(feedkort.tidspunkt)} · ${if (forsok == null) "la ut en utfordring" else "gjorde et forsøk"}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        Text(utfordring.tittel, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // Callers pass an empty string when the category has no known name, and then the meta line
        // is left out.
        if (meta.isNotEmpty()) {
            Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // A card without an attempt is a posted challenge: it shows up to three lines of the
        // description and returns from the column, so the result row and the media never appear
        // for it.
        if (forsok == null) {
            Text(utfordring.beskrivelse, maxLines = 3, style = MaterialTheme.typography.bodyMedium)
            return@Column
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                formatResult(forsok.resultat, utfordring.resultattype, utfordring.enhet),
                fontWeight = FontWeight.SemiBold,
            )
            // A placing is shown as a tag such as "#3". The other tags each follow their own flag,
            // so several can show at once.
            forsok.plass?.let { tag("#$it", MaterialTheme.colorScheme.secondary) }
            if (forsok.leder) tag("Leder", gold)
            if (forsok.rekord) tag("Rekord", AccentOrange)
            if (forsok.forbiDeg) tag("Forbi deg", MaterialTheme.colorScheme.error)
        }
        // The media row shows if the attempt has an image, a video or a thumbnail URL. A tap
        // passes the attempt id and the video flag to onAction.
        if (forsok.harBilde || forsok.harVideo || forsok.miniatyrUrl != null) {
            renderFeedItem(forsok, Modifier, onClick = { onAction(forsok.id, forsok.harVideo) })
        }
        // The track is drawn only for attempts flagged as having one.
        if (forsok.harSpor) {
            renderReplies(forsok.id, Modifier)
        }
        if (forsok.kommentar.isNotBlank()) {
            Text(forsok.kommentar, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Cards in one card, one row each, with dividers; besvart runs after an action on a row. */
@Composable
internal fun KortScope.FeedListContent(
    liste: List<Feedkort>,
    nav: NavigationState,
    scope: CoroutineScope,
    melding: SnackbarHostState,
    besvart: () -> Unit,
) {
    // Ownership is decided by comparing each card's user id with the signed-in user's id.
    val meg = LocalSessionStore.current.meg
    liste.forEachIndexed { index, kort ->
        if (index > 0) {
            DividerContent()
        }
        // Every card here gets an action that ignores its two arguments and just runs besvart.
        renderFeedContent(
            kort,
            CategoryOptions.names.value[kort.utfordring.kategori].orEmpty(),
            kort.forsok,
            kort.bruker.id == meg?.id,
            kort.utfordring,
            { _, _ -> besvart() },
            nav,
        )
    }
}

/** Tapping a proof picks that attempt, and its proof opens over the feed. */
internal class FeedCardAction(
    private val kort: Feedkort,
    private val detalj: MutableState<Utfordringsdetalj?>,
    private val valgt: MutableState<String?>,
) : (String, Boolean) -> Unit {
    /**
     * Clears the shared challenge detail and sets the selected id. The non-null id is what makes
     * FeedScreenContent show the proof dialog.
     */
    override fun invoke(forsokId: String, video: Boolean) {
        detalj.value = null
        valgt.value = forsokId
    }
}

/** The proof of one attempt, large; a video is watched on the challenge. */
@Composable
private fun ProofDialog(forsokId: String, kort: Feedkort?, onOpen: () -> Unit, onDismiss: () -> Unit) {
    // The image is read from feedImageCache once for each attempt id; if the cache has none at
    // that moment, the dialog shows no image.
    val bitmap = remember(forsokId) { mutableStateOf<Bitmap?>(feedImageCache.get(forsokId)) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(kort?.utfordring?.tittel ?: "Bevis") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                bitmap.value?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = "Bevis",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                // For a video, only a note is shown, and the dialog's open button leads to the
                // challenge where it plays.
                if (kort?.forsok?.harVideo == true) {
                    Text("Videoen spilles av på utfordringen.")
                }
                // Without an attempt, the result line formats 0.0.
                kort?.let { Text("${it.bruker.navn}: ${formatResult(it.forsok?.resultat ?: 0.0, it.utfordring.resultattype, it.utfordring.enhet)}") }
            }
        },
        confirmButton = { TextButton(onClick = onOpen) { Text("Åpne utfordringen") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Lukk") } },
    )
}

@Composable
internal fun MessageDialog(text: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
    )
}

@Composable
internal fun ResultDialog(text: String, success: Boolean, onDismiss: () -> Unit) {
    // The title says whether the result was registered, taken from the success flag.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (success) "Registrert" else "Ikke registrert") },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
    )
}

/** The track of a GPS attempt, as [lat, lon] points; null when it can't be loaded. */
internal suspend fun loadReplies(forsokId: String): List<List<Number>>? =
    runCatching { MelnevanApi.getTrack(forsokId).spor }.getOrNull()

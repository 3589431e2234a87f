/*
 * Compose pieces for the feed: image tiles, challenge cards, the pull-to-refresh screen, reply
 * maps, tag chips and a card-wrapped list. Two process-wide caches sit in front of the async
 * loaders. renderFeedItem and renderReplies read their cache inside remember, so a cached value
 * draws on the first frame. Only on a miss does a LaunchedEffect load the value, store it and
 * publish it. renderFeedScreen starts the first load once, lets pull-to-refresh call refresh, and
 * shows a dialog whenever a message or result state it hands to the content becomes non-null.
 */
package app.melnevan.ui

import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.Feedforsok
import app.melnevan.Feedkort
import kotlinx.coroutines.launch

/**
 * Shared by every feed tile for the life of the process; the limit passed is 24 × 1024 × 1024 =
 * 25,165,824, in whatever unit BitmapLruCache measures its entries.
 */
internal val feedImageCache = BitmapLruCache(maxSize = 24 * 1024 * 1024) // 24 MB

/**
 * Android LruCache counts each entry as 1 unless sizeOf is overridden, so this keeps the reply
 * lists of the 50 most recently used challenge ids.
 */
internal val repliesCache = LruCache<String, List<List<Number>>>(50)

@Composable
internal fun renderFeedItem(
    feedforsok: Feedforsok,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Keyed on the item id so a reused composable drops the previous item's bitmap; the start
    // value comes straight from the cache, so a hit shows no empty frame.
    val bitmap = remember(feedforsok.id) {
        mutableStateOf(feedImageCache.get(feedforsok.id))
    }

    LaunchedEffect(feedforsok.id) {
        // Skips loading on a cache hit. If loadProofImage returns null, nothing is cached and the
        // tile keeps its background colour.
        if (bitmap.value != null) return@LaunchedEffect
        val decoded = loadProofImage(feedforsok) ?: return@LaunchedEffect
        feedImageCache.put(feedforsok.id, decoded)
        bitmap.value = decoded
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        bitmap.value?.let { bmp ->
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = "Bevis",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // Drawn after the image, so the play icon sits on top of it, centred by the Box alignment.
        if (feedforsok.harVideo) {
            Icon(
                imageVector = Icons.Filled.PlayCircle,
                contentDescription = "Spill av",
                modifier = Modifier.size(56.dp),
                tint = Color.White,
            )
        }
    }
}

@Composable
internal fun renderFeedkortCard(feedkort: Feedkort, onAction: (String, Boolean) -> Unit) {
    val mehAction = LocalNavigationState.current
    val repository = LocalSessionStore.current
    val utfordring = feedkort.utfordring
    // True only when the card's author id equals the signed-in user's id; passed on to
    // renderFeedContent.
    val isOwn = feedkort.bruker.id == repository.meg?.id

    val label = CategoryOptions.names.value[utfordring.kategori]
    // Kategorien "annet" vises ikke i metalinjen
    val categoryLabel = if (label == null || utfordring.kategori == "annet") null else label
    // Joins the shown parts with a middle dot: label "Løping" and subcategory "5 km" give "Løping
    // · 5 km", a blank subcategory leaves just the label, and neither gives an empty string.
    val monologue =
        listOfNotNull(
            categoryLabel,
            if (utfordring.underkategori.isBlank()) null else utfordring.underkategori,
        ).joinToString(" · ")

    Kort(
        modifier = Modifier.clickable { mehAction.historikk.add(UtfordringDetalj(utfordring.id, null)) },
    ) {
        renderFeedContent(feedkort, monologue, feedkort.forsok, isOwn, utfordring, onAction, mehAction)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun renderFeedScreen() {
    val navigationConfig = LocalNavigationState.current
    val messageSender = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val feedState = navigationConfig.items

    val feed = remember { mutableStateOf(emptyList<Feedkort>()) }
    val message = remember { mutableStateOf<String?>(null) }
    val result = remember { mutableStateOf<Pair<String, Boolean>?>(null) }

    // Keyed on Unit, so the first load runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        feedState.load(feed, messageSender)
    }

    PullToRefreshBox(
        isRefreshing = feedState.enabled.value && feedState.refreshing.value,
        onRefresh = { scope.launch { feedState.refresh(messageSender) } },
        modifier = Modifier.fillMaxSize(),
    ) {
        FeedScreenContent(feedState, navigationConfig, scope, messageSender, feed, result, message)
    }

    // Composed after the refresh box, so the dialogs layer above it; each one closes by resetting
    // its state to null, and both can be open at once.
    val text = message.value
    if (text != null) {
        MessageDialog(text, onDismiss = { message.value = null })
    }
    val pending = result.value
    if (pending != null) {
        val (resultText, success) = pending
        ResultDialog(resultText, success, onDismiss = { result.value = null })
    }
}

@Composable
internal fun renderReplies(
    utfordringId: String,
    modifier: Modifier,
) {
    val replies = remember(utfordringId) {
        mutableStateOf(repliesCache.get(utfordringId))
    }

    LaunchedEffect(utfordringId) {
        if (replies.value != null) return@LaunchedEffect
        val loaded = loadReplies(utfordringId) ?: return@LaunchedEffect
        repliesCache.put(utfordringId, loaded)
        replies.value = loaded
    }

    // Until loading finishes, or if it yields null, TrailMap gets an empty list.
    TrailMap(
        null,
        replies.value ?: emptyList(),
        modifier.fillMaxWidth().height(180.dp),
    )
}

@Composable
internal fun tag(text: String, color: Color) {
    // The chip background is the text colour at 14% opacity, so one colour argument sets both.
    Text(
        text = text,
        modifier =
            Modifier
                .background(color.copy(alpha = 0.14f), RoundedCornerShape(8.dp))
                .padding(horizontal = 8.dp, vertical = 3.dp),
        color = color,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
internal fun renderFeedList(
    liste: List<Feedkort>,
    besvart: () -> Unit,
) {
    val navigationConfig = LocalNavigationState.current
    val messageSender = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    Kort {
        FeedListContent(liste, navigationConfig, scope, messageSender, besvart)
    }
}

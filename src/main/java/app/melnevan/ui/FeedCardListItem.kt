/*
 * Adds one lazy-list item per feed card, drawing each card with an action object bound to the
 * shared expanded and long-clicked state, then spacing.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Feedkort
import app.melnevan.Utfordringsdetalj

/** Renderer feedkortene som LazyColumn-items. */
internal fun LazyListScope.feedCardListItems(
    feedItems: List<Feedkort>,
    expanded: MutableState<Utfordringsdetalj?>,
    onItemLongClick: MutableState<String?>,
) {
    items(feedItems) { k ->
        val action = remember(k) {
            // Keyed on k, the same FeedCardAction is reused across recompositions while the card
            // is unchanged, and rebuilt when it differs.
            FeedCardAction(k, expanded, onItemLongClick)
        }
        renderFeedkortCard(k, action)
        // Padding on every side of the empty Spacer gives it 20.dp of height between cards.
        Spacer(Modifier.padding(10.dp))
    }
}

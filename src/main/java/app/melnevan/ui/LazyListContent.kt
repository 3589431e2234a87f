/*
 * Fills a LazyListScope with an optional block of item cards, then a group section, then an
 * invitation entry. The group section shows exactly one state: a sign-in prompt when loggedIn is
 * false, a loading indicator while groups is still null, an empty text when visibleGroups has
 * nothing, or one GroupListItem per visible group.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

class LazyListContent(
    val items: List<Gruppe>,
    val visibleGroups: ArrayList<Gruppe>,
    val selected: MutableState<*>,
    val loggedIn: MutableState<Boolean>,
    private val name: String,
    private val launcher: d.i_2,
    private val groups: MutableState<List<Gruppe>?>,
    private val emptyText: String,
    private val coroutineScope: M5.c_2,
    private val snackbar: A0.E4_2,
    private val context: Context,
    private val sharedState: MutableState<*>,
    private val itemState: MutableState<*>,
    val itemLabel: String,
) {
    operator fun invoke(scope: LazyListScope) {
        if (items.isNotEmpty()) {
            scope.item(content = TextKeys.listHeader)
            // Rows are keyed by id so each keeps its state when the list changes order; Compose's
            // lazy lists throw if two items share an id.
            scope.items(items, key = { it.id }) { item ->
                ListItemCard(item, selected)
            }
        }
        scope.item(content = TextKeys.sectionHeader)
        if (!loggedIn.value) {
            scope.item { ChallengeListContent(name, launcher) }
        } else if (groups.value == null) {
            scope.item(content = TextKeys.loadingIndicator)
        } else if (visibleGroups.isEmpty()) {
            scope.item { ScreenItemLambda(emptyText) }
        } else {
            scope.items(visibleGroups, key = { it.id }) { item ->
                GroupListItem(item, coroutineScope, snackbar, name, context, sharedState, itemState, itemLabel)
            }
        }
        // This entry is added after every branch, so it is always the last item.
        scope.item {
            GroupInvitationItem(
                coroutineScope,
                snackbar,
                name,
                context,
                sharedState,
            )
        }
    }
}

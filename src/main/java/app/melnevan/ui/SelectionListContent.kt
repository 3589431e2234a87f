/*
 * Draws a selectable list picked by variant: ranks for 0, Bruker entries for 1, and Gruppe entries
 * for any other value. The two list variants put dividers between entries. Each row's selected
 * flag is read from the selection state, and its click handler is a remembered SelectItem.
 */
package app.melnevan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.melnevan.Bruker
import app.melnevan.Gruppe
import selection.SelectItem

class SelectionListContent(val source: MutableState<*>, val selection: MutableState<*>, val variant: Int) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                // When source holds "gps", only gpsRanks are offered; otherwise all ranks are.
                // Here selection holds a single rank, compared by equality.
                for (rank in if (source.value == "gps") gpsRanks else Rank.all) {
                    val selected = selection.value == rank
                    // Keyed on rank, so the same handler is reused across recompositions until the
                    // rank changes.
                    val onClick = remember(rank) { SelectItem(rank, 10, selection) }
                    RadioRow(selected, onClick, OptionLabel(4, rank), null, false, null, null, null, null)
                }
            }
            1 -> {
                val cardScope = scope as CardScope
                (source.value as List<Bruker>).forEachIndexed { index, bruker ->
                    if (index > 0) {
                        app.melnevan.ui.DividerContent()
                    }
                    // In this variant selection is a Set of ids, so several users can be marked,
                    // matched by bruker.id.
                    val selected = (selection.value as Set<*>).contains(bruker.id)
                    val onClick = remember(bruker) { SelectItem(bruker, 11, selection) }
                    radioOption(selected, onClick, OptionLabel(5, bruker))
                }
            }
            else -> {
                val cardScope = scope as CardScope
                (source.value as List<Gruppe>).forEachIndexed { index, gruppe ->
                    if (index > 0) {
                        app.melnevan.ui.DividerContent()
                    }
                    // Groups are matched against the selected set by groupId.
                    val selected = (selection.value as Set<*>).contains(gruppe.groupId)
                    val onClick = remember(gruppe) { SelectItem(gruppe, 12, selection) }
                    radioOption(selected, onClick, OptionLabel(6, gruppe))
                }
            }
        }
    }
}

/*
 * Renders a card listing groups, each row showing the group's name and either a «Delt» label or a
 * «Del» button that shares the challenge with that group. GroupListItem wraps the list in Kort,
 * GroupListContent walks groupsState row by row, and each button runs a ShareWithGroupAction built
 * from the same scope, snackbar host, title and counter state.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Gruppe
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.GroupListItem(
    groupsState: MutableState<List<Gruppe>>,
    selectedSet: Set<String>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    title: String,
    flagState: MutableState<Int>
) {
    Kort {
        GroupListContent(groupsState, selectedSet, scope, snackbarHostState, title, flagState)
    }
}

@Composable
private fun DividerContent.GroupListContent(
    groupsState: MutableState<List<Gruppe>>,
    selectedSet: Set<String>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    title: String,
    flagState: MutableState<Int>
) {
    // Dividers go only between rows: three groups give two dividers, and an empty list draws
    // nothing.
    groupsState.value.forEachIndexed { index, gruppe ->
        if (index > 0) {
            DividerContent()
        }
        val selected = selectedSet
        Row(
            Modifier.fillMaxWidth().padding(16.dp, 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(gruppe.navn, Modifier.weight(1f))
            // A group whose id is already in selectedSet gets a label instead of a button, so that
            // row offers no way to share it again.
            if (selected.contains(gruppe.id)) {
                Text(
                    "Delt",
                    Modifier.padding(vertical = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Keyed on scope, snackbar host, title and group, so the action is rebuilt when
                // any of these changes; flagState is not a key, so a kept action holds the state
                // object it was first built with.
                val onShare = remember(scope, snackbarHostState, title, gruppe) {
                    ShareWithGroupAction(scope, snackbarHostState, title, gruppe, flagState)
                }
                TextButton(onClick = onShare) {
                    Text("Del")
                }
            }
        }
    }
}

/** «Del»: shares the challenge [utfordringId] in the group; [antall] counts up once it is done. */
private class ShareWithGroupAction(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val utfordringId: String,
    private val gruppe: Gruppe,
    private val antall: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        sendMessage(scope, snackbarHostState) { addGroupToChallenge(utfordringId, gruppe, snackbarHostState, antall) }
    }
}

/*
 * A composable block that picks one of seven pieces of UI by the integer kind and casts the stored
 * payload r to the type that piece needs. The caller must pair each kind with its matching
 * payload; a mismatch fails with a cast error during composition. Only kind 3 reads the scope
 * argument.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Gruppepoeng
import app.melnevan.Meg
import app.melnevan.Sokentreff
import app.melnevan.Venneliste

private class ComposeBlock(
    private val kind: Int,
    private val r: Any?,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any?) {
        // Kinds 0 to 5 each have their own branch, and every other value falls to the recording
        // label at the end.
        when (kind) {
            0 -> {
                val meg = r as Meg
                ChallengeRow(meg.navn, meg.brukernavn)
            }
            1 -> { @Suppress("UNCHECKED_CAST") (r as @Composable () -> Unit)() }
            // Only the status "mottatt" shows the accept label; every other status shows the add
            // label.
            2 -> Text(if ((r as Sokentreff).status == "mottatt") "Godta" else "Legg til")
            3 -> DatePicker(
                state = r as DatePickerState,
                modifier = with(scope as ColumnScope) { Modifier.weight(1f) },
                title = { Text("Velg dato") },
                headline = null,
                showModeToggle = false,
            )
            4 -> GroupProfile(
                (r as Gruppepoeng).poeng,
                "Ingen poeng ennå. Poengene kommer når medlemmene gjør forsøk.",
            )
            // The count is taken from the list size, so three friends give "Venner (3)".
            5 -> SectionHeader("Venner (${(r as Venneliste).venner.size})")
            else -> {
                // Icon, 10 dp gap and label are emitted as siblings, so the parent layout decides
                // how they line up.
                Icon(recordIcon(), contentDescription = null)
                Spacer(Modifier.width(10.dp))
                Text(if ((r as RecordingState).medTidtaker) "Ta opp med tidtaker" else "Ta opp")
            }
        }
    }
}

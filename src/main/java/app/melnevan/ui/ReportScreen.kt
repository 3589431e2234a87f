/*
 * Lays out the report dialog body from caller-owned state. Each recomposition reads grunn, tekst
 * and blokker, and clicks write them back, so the caller reads these same states when the report
 * is sent.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Bruker

/**
 * Innholdet i rapport-dialogen: grunn, fritekst og eventuelt blokkering av brukeren.
 *
 * @param canBlock viser avhukingen «Blokker også …».
 * @param targetType hva som rapporteres; grunnen «juks» kan bare velges for et forsøk.
 */
@Composable
fun ReportScreen(
    canBlock: Boolean,
    targetType: String,
    grunn: MutableState<String>,
    tekst: MutableState<String>,
    blokker: MutableState<Boolean>,
    reportedUser: Bruker?,
) {
    // Scrolls so that the reason list, text field and note stay reachable in a short dialog.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // grunn stores the key of each pair, and the label is only shown.
        reportReasons.forEach { (key, label) ->
            if (key != "juks" || targetType == "forsok") {
                // The whole row is clickable, not just the radio button, and both write the same
                // key.
                Row(Modifier.fillMaxWidth().clickable { grunn.value = key }, verticalAlignment = Alignment.CenterVertically) {
                    // If grunn already holds "juks" while the target is not a forsok, no visible
                    // button is selected.
                    RadioButton(selected = grunn.value == key, onClick = { grunn.value = key })
                    Text(label)
                }
            }
        }
        OutlinedTextField(
            value = tekst.value, onValueChange = { tekst.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Beskrivelse") },
            minLines = 2
        )
        // When blocking is hidden, blokker keeps whatever value it had.
        if (canBlock) {
            // A row click flips the value, while the checkbox sets it to the value it reports.
            Row(Modifier.fillMaxWidth().clickable { blokker.value = !blokker.value }.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = blokker.value, onCheckedChange = { blokker.value = it })
                Text("Blokker også ${reportedUser?.navn}")
            }
        }
        // This fixed note is shown for every target type.
        Text("Moderatorene ser på rapporten. Når flere har rapportert det samme, skjules det til de har sett på det.",
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)
    }
}

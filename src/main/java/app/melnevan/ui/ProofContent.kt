/*
 * Draws the scrollable form for submitting proof of a challenge result: a header, a photo preview
 * with capture buttons, an input area chosen by the rank, a comment field and a sharing-consent
 * checkbox. All input lives in MutableState objects owned by the caller, which this composable
 * reads and writes directly. The input area takes one of three shapes: descriptive text when
 * points.isMeasured is false, three numeric fields when points.isTimed is true, and otherwise one
 * decimal field with a unit suffix.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.melnevan.Utfordringsdetalj

@Composable
fun ProofContent(
    header: ProofHeader,
    status: () -> Unit,
    points: Rank,
    challenge: Double?,
    utfordring: Utfordringsdetalj,
    imageState: MutableState<Bitmap?>,
    onPickImage: ActivityResultLauncher<Uri>,
    imageUri: Uri,
    onRetake: ActivityResultLauncher<String>,
    titleState: MutableState<String>,
    subtitleState: MutableState<String>,
    noteState: MutableState<String>,
    proofTextState: MutableState<String>,
    commentState: MutableState<String>,
    consentState: MutableState<Boolean>
) {
    Column(Modifier.verticalScroll(rememberScrollState())) {
        OpenProofHeader(header, status, Modifier.padding(bottom = 8.dp))
        val bitmap = imageState.value
        if (bitmap != null) {
            // Crop fills the full width and trims anything taller than 240 dp.
            Image(
                bitmap.asImageBitmap(),
                "Bevisbilde",
                Modifier.fillMaxWidth().heightIn(max = 240.dp).clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            Text("Ta et bilde som viser resultatet.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { onPickImage.launch(imageUri) }) { Text("Ta bilde") }
            // The gallery button is offered only when utfordring.las is null, while the camera
            // button is always shown.
            if (utfordring.las == null) {
                Button(onClick = { onRetake.launch("image/*") }) { Text("Velg fra galleri") }
            }
        }
        if (!points.isMeasured) {
            // The text is picked by points.ordinal. Two ordinals have their own lines, and every
            // other unmeasured rank falls back to the shared per-attempt line.
            val description = when (points.ordinal) {
                7 -> "Bildet viser at du klarte det."
                8 -> "De andre gir bidraget ditt terningkast 1\u20136. Legger du inn et nytt, beholder du stemmene."
                else -> "Hvert fors\u00f8k med bevis teller \u00e9n gang."
            }
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else if (points.isTimed) {
            Text("Tid", style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                val numberKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
                // The three fields hold raw strings in titleState, subtitleState and noteState.
                // The Number keyboard only shapes the on-screen keys and does not reject other
                // characters, so parsing is left to the caller.
                OutlinedTextField(
                    titleState.value,
                    { titleState.value = it },
                    Modifier.weight(1f),
                    label = { Text("Timer") },
                    keyboardOptions = numberKeyboard,
                    singleLine = true
                )
                OutlinedTextField(
                    subtitleState.value,
                    { subtitleState.value = it },
                    Modifier.weight(1f),
                    label = { Text("Minutter") },
                    keyboardOptions = numberKeyboard,
                    singleLine = true
                )
                OutlinedTextField(
                    noteState.value,
                    { noteState.value = it },
                    Modifier.weight(1f),
                    label = { Text("Sekunder") },
                    keyboardOptions = numberKeyboard,
                    singleLine = true
                )
            }
        } else {
            // Measured ranks that are not timed use one Decimal field backed by proofTextState,
            // with UnitSuffix(utfordring) after the value.
            OutlinedTextField(
                proofTextState.value,
                { proofTextState.value = it },
                Modifier.fillMaxWidth(),
                label = { Text("Resultat") },
                suffix = { UnitSuffix(utfordring) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true
            )
        }
        OutlinedTextField(
            commentState.value,
            { commentState.value = it },
            Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Kommentar") }
        )
        // The computed total is shown only when challenge is non-null and the rank is timed,
        // formatted through utfordring.formatValue.
        if (challenge != null && points.isTimed) {
            Text(
                "= " + utfordring.formatValue(challenge),
                Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp).clickable { consentState.value = !consentState.value },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(consentState.value, { consentState.value = it })
            // The wording that names all users appears only when synlighet is exactly offentlig.
            // Any other value gets the wording limited to those with access to the challenge.
            Text(
                if (utfordring.synlighet == "offentlig") "Jeg godtar at bildet deles og kan ses av alle brukere av Melnevan." else "Jeg godtar at bildet deles og kan ses av alle som har tilgang til utfordringen.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/*
 * Renders a scrollable form for editing a prize challenge, where every field reads and writes a
 * MutableState owned by the caller, so the caller holds all values and sees each edit at once.
 * Four text fields edit title, description, hint and status. An image row previews a newly picked
 * bitmap, or else the stored prize image unless it is marked hidden, and its button calls
 * onAction. A removal checkbox toggles hideImageState and is shown only while a stored image
 * exists and no new photo bytes are set.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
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
import app.melnevan.Premie

// --- Skjemainnhold ---

@Composable
internal fun ChallengeFormContent(
    premie: Premie?,
    titleState: MutableState<String>,
    descriptionState: MutableState<String>,
    hintState: MutableState<String>,
    statusState: MutableState<String>,
    onAction: () -> Unit,
    imageState: MutableState<Bitmap?>,
    hideImageState: MutableState<Boolean>,
    photoBytesState: MutableState<ByteArray?>,
) {
    // Vertical scrolling keeps the multi-line hint field and the image row reachable when the form
    // is taller than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The title is single-line text input, and so are description and status, while the hint
        // field below grows to at least three lines.
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it },
            label = { Text("Tittel") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            singleLine = true
        )
        OutlinedTextField(
            value = descriptionState.value,
            onValueChange = { descriptionState.value = it },
            label = { Text("Beskrivelse") },
            placeholder = { Text("Kort beskrivelse") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        OutlinedTextField(
            value = hintState.value,
            onValueChange = { hintState.value = it },
            label = { Text("Hint (valgfritt)") },
            placeholder = { Text("Skriv et hint") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3
        )
        OutlinedTextField(
            value = statusState.value,
            onValueChange = { statusState.value = it },
            label = { Text("Status") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The state is read once so that the preview and the button label below agree within
            // one composition.
            val img = imageState.value
            // A freshly chosen bitmap takes precedence over any stored prize image and is cropped
            // to fill a 56 dp rounded square.
            if (img != null) {
                Image(
                    bitmap = img.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
            } else if (premie?.bilde != null && !hideImageState.value) {
                // This runs only when no new bitmap is set, the prize has a stored image and
                // removal is not ticked.
                showPremieImage(imageUrl = premie.bilde, modifier = Modifier.size(56.dp))
            }
            // The label tracks what the preview shows. With no bitmap, a stored image and no hide
            // flag, it reads "Bytt bildet". With no bitmap and the hide flag set, it reads "Last
            // opp bildet".
            Button(onClick = onAction) {
                Text(
                    when {
                        img != null -> "Bytt bildet"
                        // Upload wording is used when the preview would be empty, meaning there is
                        // no stored image or the stored image is marked for removal.
                        premie?.bilde == null || hideImageState.value -> "Last opp bildet"
                        else -> "Bytt bildet"
                    }
                )
            }
        }

        // Valg for å fjerne det lagrede bildet når ingen nytt bilde er valgt
        if (premie?.bilde != null && photoBytesState.value == null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Ticking this box also hides the stored preview above and switches the button to
                // upload wording. Once photo bytes exist this row disappears, but the flag keeps
                // its last value.
                Checkbox(
                    checked = hideImageState.value,
                    onCheckedChange = { hideImageState.value = it }
                )
                Text("Fjern bildet")
            }
        }
    }
}

/*
 * Shows a dialog with the proof photo of one attempt, found by forsokId, and, when a Resultatrad
 * is passed, a row of six vote buttons. The photo state is a bitmap slot and a failure flag, which
 * loadBitmapAction fills and the dialog body reads to choose between image, error text and
 * spinner. The votes go through sendMessage with voteResultJob, which receives minStemme so the
 * highlighted button can follow the server's answer.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.melnevan.Resultatrad

/**
 * The proof photo of an attempt, and below it the vote panel when rad is given (dice-roll
 * challenges, someone else's attempt).
 */
@Composable
fun AttemptImageDialog(forsokId: String, rad: Resultatrad?, onDismiss: () -> Unit) {
    // Keyed on forsokId, so opening a different attempt starts again from the spinner instead of
    // showing the previous photo.
    val bitmap = remember(forsokId) { mutableStateOf<Bitmap?>(null) }
    val failed = remember(forsokId) { mutableStateOf(false) }
    // The dialog calls onDismiss on a back press or a tap outside it.
    Dialog(onDismiss) {
        // Loaded from within the dialog, so the dialog's content sees the photo when it arrives.
        LaunchedEffect(forsokId) { loadBitmapAction(forsokId, bitmap, failed) }
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                // The image has priority over the error flag; the spinner shows while neither is set.
                Box(Modifier.fillMaxWidth().aspectRatio(0.8f), contentAlignment = Alignment.Center) {
                    // Read once into a local so the null check smart-casts it to Bitmap.
                    val decoded = bitmap.value
                    if (decoded != null) {
                        Image(
                            decoded.asImageBitmap(),
                            "Bevisbilde",
                            Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Fit,
                        )
                    } else if (failed.value) {
                        Text("Bildet kunne ikke vises.")
                    } else {
                        CircularProgressIndicator()
                    }
                }
                if (rad != null) {
                    // The vote state inside is keyed on rad.forsokId, so it is created again for a
                    // different attempt.
                    attemptSheet(rad)
                }
            }
        }
    }
}

/**
 * Dice-roll vote on an attempt: 1–6, and the chosen value again takes the vote back. The shown
 * choice is the one the server returns.
 */
@Composable
fun attemptSheet(rad: Resultatrad) {
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    // Zero means no vote. It lies outside 1..6, so a missing vote highlights no button.
    val minStemme = remember(rad.forsokId) { mutableStateOf(rad.minStemme ?: 0) }
    Column(Modifier.padding(top = 12.dp)) {
        Text("Gi terningkast", style = MaterialTheme.typography.titleMedium)
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            for (verdi in 1..6) {
                val valgt = minStemme.value == verdi
                // Tapping the highlighted value sends 0 and any other value sends itself. With
                // minStemme at 4, tapping 4 sends 0 and tapping 2 sends 2. The trailing Unit gives
                // the lambda the () -> Unit type that onClick takes.
                val stem = {
                    sendMessage(scope, snackbar) { voteResultJob(rad, if (valgt) 0 else verdi, minStemme) }
                    Unit
                }
                // weight(1f) splits the row into six equal widths.
                val modifier = Modifier.weight(1f).semantics(properties = DiceRollSemantics(verdi))
                // The chosen value gets a filled button and the other five get outlined ones.
                if (valgt) {
                    Button(stem, modifier) { Text("$verdi") }
                } else {
                    OutlinedButton(stem, modifier) { Text("$verdi") }
                }
            }
        }
    }
}

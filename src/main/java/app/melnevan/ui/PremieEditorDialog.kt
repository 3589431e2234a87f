package app.melnevan.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.melnevan.Premie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The prize editor: place, prize, description, sponsor and an image (ChallengeFormContent);
 * «Lagre» sends it (SubmitAction → SubmitPremieAction: POST /utfordringer/{id}/premier for a new
 * prize, PUT /premier/{id} for [premie]) and hands the place of the stored prize to [onSave].
 */
@Composable
fun PremieEditorDialog(
    challengeId: String,
    premie: Premie?,
    nextPlace: Int,
    onClose: () -> Unit,
    onSave: (Int) -> Unit,
) {
    val context = LocalContext.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val placeInput = remember { mutableStateOf((premie?.plass ?: nextPlace).toString()) }
    val titleInput = remember { mutableStateOf(premie?.tittel ?: "") }
    val descriptionInput = remember { mutableStateOf(premie?.beskrivelse ?: "") }
    val sponsorInput = remember { mutableStateOf(premie?.sponsetAv ?: "") }
    val image = remember { mutableStateOf<Bitmap?>(null) }
    val removeImage = remember { mutableStateOf(false) }
    val photoBytes = remember { mutableStateOf<ByteArray?>(null) }
    val saving = remember { mutableStateOf(false) }

    // The picker returns null when the user cancels, so an earlier selection is kept.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                val bytes = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                }
                if (bytes != null) {
                    photoBytes.value = bytes
                    image.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
        }
    }

    // Only places from 1 to 1000 are accepted
    val place = placeInput.value.trim().toIntOrNull()?.takeIf { it in 1..1000 }

    AlertDialog(
        onDismissRequest = { if (!saving.value) onClose() },
        title = { Text(if (premie == null) "Ny premie" else "Endre premie") },
        text = {
            ChallengeFormContent(
                premie,
                placeInput,
                titleInput,
                descriptionInput,
                sponsorInput,
                { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                image,
                removeImage,
                photoBytes,
            )
        },
        confirmButton = {
            val onSubmit = remember(scope, snackbar, premie, place, challengeId) {
                SubmitAction(
                    snackbar, saving, titleInput, descriptionInput, sponsorInput, photoBytes, removeImage, scope,
                    premie, place, challengeId, { lagret: Any? -> onSave((lagret as Premie).plass) },
                )
            }
            Button(
                onClick = onSubmit::invoke,
                enabled = !saving.value && place != null && titleInput.value.isNotBlank(),
            ) {
                Text("Lagre")
            }
        },
        dismissButton = {
            TextButton(onClick = onClose, enabled = !saving.value) {
                Text("Avbryt")
            }
        },
    )
}

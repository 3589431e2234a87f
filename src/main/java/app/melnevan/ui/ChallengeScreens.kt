/*
 * Compose UI for a challenge's prizes: a tappable summary row, a prize thumbnail, a prize list
 * dialog and an add/edit dialog. showChallengeEditor decides which dialog is composed. While a
 * prize is being created or edited it shows only showPremieEditor; otherwise it shows the list,
 * plus a delete confirmation when one is pending. The editor keeps every form field as local
 * state, loads a picked photo through LoadCoroutine and hands the save to SubmitAction. A
 * successful save reports the place back, so the list can call endret to reload the challenge.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.melnevan.Premie
import app.melnevan.Utfordringsdetalj

// Bitmaps already available, keyed by image reference
@JvmField
val imageCache = LinkedHashMap<String, Bitmap>()

/**
 * Draws the prize picture, clipped to rounded corners over a faint highlight tint, or a gift emoji
 * when no bitmap is known. The bitmap comes only from imageCache, so a reference that is not
 * cached there keeps the emoji.
 */
@Composable
fun showPremieImage(
    imageUrl: String?,
    modifier: Modifier
) {
    // Keyed on imageUrl, so a new reference starts a fresh state seeded from the cache. A null url
    // or a cache miss gives null, and the placeholder shows.
    val bitmap = remember(imageUrl) {
        mutableStateOf(imageUrl?.let(imageCache::get))
    }

    // Reads the cache again after composition for the same key, so an entry added to imageCache
    // between the remember and this effect still appears. A missing entry leaves the current value
    // as it was.
    LaunchedEffect(imageUrl) {
        if (imageUrl == null) return@LaunchedEffect
        if (imageUrl in imageCache) {
            bitmap.value = imageCache[imageUrl]
        }
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colorHighlight.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        // Copied into a local so the null check smart-casts the delegated state value.
        val value = bitmap.value
        if (value != null) {
            Image(
                bitmap = value.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Text("🎁", fontSize = 28.sp)
        }
    }
}

/**
 * Summary row that opens the prize editor through apne. With no prizes it invites the user to add
 * some; otherwise it names the first prize and counts the rest.
 */
@Composable
fun showChallengeDetail(
    utfordringsdetalj: Utfordringsdetalj,
    modifier: Modifier,
    apne: () -> Unit
) {
    val prizes = utfordringsdetalj.premier
    // Only the first prize is named. With three prizes whose first is place 1, the subtitle reads
    // "1. plass: <title> og 2 til"; with one prize the extra suffix is empty.
    val prize = prizes.firstOrNull()

    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colorHighlight.copy(alpha = 0.12f))
            .clickable(onClick = apne)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("🎁", fontSize = 26.sp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = if (prize != null) "Det er premier i denne utfordringen!" else "Legg til premier",
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = if (prize != null) {
                    val extra = if (prizes.size > 1) " og ${prizes.size - 1} til" else ""
                    "${prize.plass}. plass: ${prize.tittel}$extra"
                } else {
                    "Premier lokker flere til å bli med."
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text("›", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 22.sp)
    }
}

/**
 * Add/edit dialog for one prize; a null premie means a new prize. Save and Cancel are blocked
 * while a save runs, and Save is also blocked while a picked photo is loading.
 */
@Composable
fun showPremieEditor(
    challengeId: String,
    premie: Premie?,
    nextPlace: Int,
    onClose: () -> Unit,
    onSave: (Int) -> Unit
) {
    val context = LocalContext.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()

    // The fields are seeded once, from premie or, for a new prize, from nextPlace and empty
    // strings. remember has no key, so user edits survive recomposition, and the state is rebuilt
    // only when the dialog re-enters composition.
    val placeInput = remember { mutableStateOf((premie?.plass ?: nextPlace).toString()) }
    val titleInput = remember { mutableStateOf(premie?.tittel ?: "") }
    val descriptionInput = remember { mutableStateOf(premie?.beskrivelse ?: "") }
    val sponsorInput = remember { mutableStateOf(premie?.sponsetAv ?: "") }
    val selectedImage = remember { mutableStateOf<Uri?>(null) }
    val imageInput = remember { mutableStateOf<String?>(null) }
    val uploading = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val image = remember { mutableStateOf<Bitmap?>(null) }
    val photoBytes = remember { mutableStateOf<ByteArray?>(null) }
    val removeImage = remember { mutableStateOf(false) }

    // A null result means the picker was cancelled, and the current form is left untouched.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { value ->
        if (value != null) {
            selectedImage.value = value
            imageInput.value = value.toString()
            uploading.value = true
            // uploading is set true before the load starts. This disables both Save and the picker
            // button until uploading is cleared again.
            sendMessage(scope, snackbar) { LoadCoroutine.loadImage(context, value, image, photoBytes, uploading) }
        }
    }

    // Only places from 1 to 1000 are accepted
    val placeValue = placeInput.value.toIntOrNull()?.takeIf { it in 1..1000 }

    // Remembered once, but it reads saving.value at call time, so tapping outside or pressing back
    // does nothing while a save is running.
    val onDismiss = remember {
        {
            if (!saving.value) onClose()
        }
    }

    // Save needs a non-null placeValue, so "0", "1001" or "abc" keep it disabled. It also needs a
    // non-blank title and no load or save in progress. The callback treats SubmitAction's result
    // as a Premie and passes its place to onSave.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = SubmitAction(
                    snackbar, saving, titleInput, descriptionInput, sponsorInput, photoBytes, removeImage, scope,
                    premie, placeValue, challengeId, { lagret: Any? -> onSave((lagret as Premie).plass) },
                )::invoke,
                enabled = placeValue != null && titleInput.value.isNotBlank() && !uploading.value && !saving.value
            ) {
                Text("Lagre")
            }
        },
        dismissButton = {
            TextButton(onClick = onClose, enabled = !saving.value) {
                Text("Avbryt")
            }
        },
        title = {
            Text(if (premie != null) "Endre premie" else "Legg til premie")
        },
        text = {
            Column {
                OutlinedTextField(
                    value = placeInput.value,
                    onValueChange = { placeInput.value = it },
                    label = { Text("Plass") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = titleInput.value,
                    onValueChange = { titleInput.value = it },
                    label = { Text("Premie") }
                )
                OutlinedTextField(
                    value = descriptionInput.value,
                    onValueChange = { descriptionInput.value = it },
                    label = { Text("Beskrivelse") }
                )
                OutlinedTextField(
                    value = sponsorInput.value,
                    onValueChange = { sponsorInput.value = it },
                    label = { Text("Sponsor") }
                )
                TextButton(
                    onClick = { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                    enabled = !uploading.value
                ) {
                    Text("Velg bilde")
                }
            }
        }
    )
}

/**
 * Prize list dialog for one challenge. It swaps itself out for the editor while a prize is being
 * created or edited, and it confirms deletes in a second dialog.
 */
@Composable
fun showChallengeEditor(
    utfordringsdetalj: Utfordringsdetalj,
    lukk: () -> Unit,
    endret: () -> Unit
) {
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // The list is copied from utfordringsdetalj.premier, again each time endret has reloaded the
    // challenge, so an added or edited prize shows; a deletion changes this copy at once.
    val premierState = remember(utfordringsdetalj.premier) { mutableStateOf(utfordringsdetalj.premier) }
    // Delegates to premierState, and premierState is also handed to deletePremie, so both read and
    // write the same list.
    var premier by premierState
    var selectedPremie by remember { mutableStateOf<Premie?>(null) }
    var creatingPremie by remember { mutableStateOf(false) }
    var premieToDelete by remember { mutableStateOf<Premie?>(null) }

    // Returning early means the list dialog is not composed while the editor is open, so only one
    // AlertDialog is on screen. onSave clears both flags to bring the list back, then calls endret
    // to reload.
    if (creatingPremie || selectedPremie != null) {
        showPremieEditor(
            challengeId = utfordringsdetalj.id,
            premie = selectedPremie,
            nextPlace = (premier.maxOfOrNull(Premie::plass) ?: 0) + 1,
            onClose = {
                selectedPremie = null
                creatingPremie = false
            },
            onSave = {
                selectedPremie = null
                creatingPremie = false
                endret()
            }
        )
        return
    }

    AlertDialog(
        onDismissRequest = lukk,
        confirmButton = {
            TextButton(onClick = lukk) {
                Text("Ferdig")
            }
        },
        dismissButton = {
            TextButton(onClick = { creatingPremie = true }) {
                Text("Legg til premie")
            }
        },
        title = { Text("Premier") },
        text = {
            Column {
                // Tapping a title opens that prize in the editor, while Slett only records the
                // prize for confirmation.
                premier.forEach { premie ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "${premie.plass}. plass: ${premie.tittel}",
                            Modifier
                                .weight(1f)
                                .clickable { selectedPremie = premie }
                        )
                        TextButton(onClick = { premieToDelete = premie }) {
                            Text("Slett")
                        }
                    }
                }
            }
        }
    )

    // Copied into a local so the block smart-casts and the confirm lambda captures this exact
    // prize, even after the state is cleared.
    val toDelete = premieToDelete
    if (toDelete != null) {
        // Composed after the list dialog, so both dialogs show together while a delete is pending.
        AlertDialog(
            onDismissRequest = { premieToDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    sendMessage(scope, snackbar) { deletePremie(toDelete, endret, premierState) }
                    premieToDelete = null
                }) {
                    Text("Slett")
                }
            },
            dismissButton = {
                TextButton(onClick = { premieToDelete = null }) {
                    Text("Avbryt")
                }
            },
            title = { Text("Slette premie?") },
            text = { Text(toDelete.tittel) }
        )
    }
}

/*
 * Collects a photo proof for a challenge in a full-width dialog and submits it. The photo comes
 * from the camera, written to the address from bevisUri, or from the gallery; lesBevisbilde turns
 * it into a preview bitmap and JPEG bytes. proofValue turns the result fields into one number.
 * When the challenge has a place lock, the position state also gates sending, and the send button
 * runs SubmitChallengeAction through sendMessage.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import app.melnevan.ForsokSvar
import app.melnevan.Utfordringsdetalj
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The head of the photo proof form: the challenge and how its result is ranked. */
class ProofHeader(val tittel: String, val tekst: String)

/**
 * A title row with the challenge title over the rank text; the close icon calls onClose.
 */
@Composable
fun OpenProofHeader(header: ProofHeader, onClose: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(header.tittel, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(header.tekst, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClose) { Icon(Icons.Default.Close, contentDescription = "Lukk") }
    }
}

/** The challenge's unit after the result field, e.g. "kg". */
@Composable
fun UnitSuffix(utfordring: Utfordringsdetalj) {
    Text(utfordring.enhet)
}

/**
 * Where the camera writes the proof photo. The app's FileProvider gives the camera app a content
 * address; without it the file address is used.
 */
private fun bevisUri(context: Context): Uri {
    // The name is fixed, so each new capture overwrites the previous photo in the cache folder.
    // The authority is the package name plus ".filer", and any exception from getUriForFile leads
    // to the file-address fallback.
    val fil = File(context.cacheDir, "bevis.jpg")
    return runCatching { FileProvider.getUriForFile(context, "${context.packageName}.filer", fil) }
        .getOrElse { Uri.fromFile(fil) }
}

/**
 * Reads the photo at uri, at most 1600 px on the longest side, and its JPEG bytes for upload.
 * Both states change only after decoding succeeds.
 */
private suspend fun lesBevisbilde(context: Context, uri: Uri, bitmap: MutableState<Bitmap?>, jpeg: MutableState<ByteArray?>) {
    // Reading, decoding and compressing run on the IO dispatcher. Any exception there, including
    // the one a null input stream raises through !!, becomes a FeilMeldingException with the
    // message "Kunne ikke lese bildet". The JPEG is written at quality 85.
    val (bilde, bytes) = try {
        withContext(Dispatchers.IO) {
            val fil = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val bilde = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(fil)), ImageDownscaler())
            val ut = ByteArrayOutputStream()
            bilde.compress(Bitmap.CompressFormat.JPEG, 85, ut)
            bilde to ut.toByteArray()
        }
    } catch (e: Exception) {
        throw FeilMeldingException("Kunne ikke lese bildet", 0)
    }
    // Both states are set only after decoding and compressing succeed, so a failed read leaves any
    // earlier photo in place.
    bitmap.value = bilde
    jpeg.value = bytes
}

/**
 * The value the form holds: 1 for unmeasured kinds, hours, minutes and seconds as seconds for
 * timed kinds, or the decimal field. Null while the fields don't give a number.
 */
private fun proofValue(rank: Rank, timer: String, minutter: String, sekunder: String, resultat: String): Double? {
    // Accepts a comma as the decimal mark, so "1,5" becomes 1.5; text that still is not a number
    // gives null.
    fun tall(tekst: String) = tekst.trim().replace(',', '.').toDoubleOrNull()
    return when {
        !rank.isMeasured -> 1.0
        rank.isTimed -> {
            // Blank fields count as zero, but if all three are blank the result is null. For
            // example, "", "1" and "30" give 0 + 60 + 30 = 90 seconds, while "0", "0" and "0" give
            // 0, which takeIf turns into null.
            if (timer.isBlank() && minutter.isBlank() && sekunder.isBlank()) return null
            val t = if (timer.isBlank()) 0.0 else tall(timer) ?: return null
            val m = if (minutter.isBlank()) 0.0 else tall(minutter) ?: return null
            val s = if (sekunder.isBlank()) 0.0 else tall(sekunder) ?: return null
            (t * 3600 + m * 60 + s).takeIf { it > 0 }
        }
        else -> tall(resultat)
    }
}

/**
 * The photo attempt: a photo from the camera (or the gallery when the challenge has no place
 * lock), the result, a comment and consent, sent as one multipart request. On success the
 * result message is shown and onDone gets the reply.
 */
@Composable
fun PhotoAttemptDialog(utfordring: Utfordringsdetalj, onDismiss: () -> Unit, onDone: (ForsokSvar) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    val nav = LocalNavigationState.current
    // Re-derived only when the challenge's resultattype changes.
    val rank = remember(utfordring.resultattype) { Rank.fromCode(utfordring.resultattype) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val jpeg = remember { mutableStateOf<ByteArray?>(null) }
    val timer = remember { mutableStateOf("") }
    val minutter = remember { mutableStateOf("") }
    val sekunder = remember { mutableStateOf("") }
    val resultat = remember { mutableStateOf("") }
    val kommentar = remember { mutableStateOf("") }
    val samtykke = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    // Computed once, so the camera writes to the same address that lesBevisbilde later reads.
    val imageUri = remember { bevisUri(context) }
    // TakePicture reports whether a photo was saved, and only a saved photo is read.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { tatt ->
        if (tatt) sendMessage(scope, snackbar) { lesBevisbilde(context, imageUri, bitmap, jpeg) }
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) sendMessage(scope, snackbar) { lesBevisbilde(context, uri, bitmap, jpeg) }
    }
    // A place lock asks for the position; without one every position passes.
    val las = utfordring.las
    // With a lock, rememberLocationState gives the position state and a re-check action. Without
    // one, a remembered PositionChecker(null) and a no-op stand in their place.
    val (posisjon, sjekkPosisjon) = if (las != null) rememberLocationState(las) else remember { PositionChecker(null) to {} }
    // Recomputed on every composition from the current field texts, so the send button follows
    // each keystroke.
    val verdi = proofValue(rank, timer.value, minutter.value, sekunder.value, resultat.value)
    val header = ProofHeader(utfordring.tittel, rank.label)

    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                // The weight without fill lets the form take at most the space that is left, so
                // the position row and the button below keep their room.
                Box(Modifier.weight(1f, fill = false)) {
                    ProofContent(
                        header, onDismiss, rank, verdi, utfordring, bitmap, camera, imageUri, gallery,
                        timer, minutter, sekunder, resultat, kommentar, samtykke,
                    )
                }
                if (las != null) {
                    // Checked once per composition and used by both the status text and the retry
                    // button.
                    val inne = posisjon.isWithinRange()
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            when {
                                // Loading takes priority, then being in range, then the checker's
                                // own label, and finally a default hint.
                                posisjon.laster.value -> "Sjekker posisjonen …"
                                inne -> "Du er på stedet."
                                else -> posisjon.label.value ?: "Du må være på stedet for å sende inn."
                            },
                            Modifier.weight(1f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The retry button is offered only when the user is out of range and no
                        // check is running.
                        if (!inne && !posisjon.laster.value) TextButton(sjekkPosisjon) { Text("Sjekk igjen") }
                    }
                }
                Button(
                    onClick = {
                        sending.value = true
                        val action = SubmitChallengeAction(
                            { svar ->
                                nav.visMelding(AttemptSupport.describeAttempt(svar as ForsokSvar))
                                onDone(svar)
                            },
                            utfordring, verdi, posisjon, kommentar, jpeg, sending,
                        )
                        sendMessage(scope, snackbar) { action.submit() }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    enabled = jpeg.value != null && verdi != null && samtykke.value && !sending.value && posisjon.isWithinRange(),
                    content = challengeSubmitButtonContent(sending),
                )
            }
        }
    }
}

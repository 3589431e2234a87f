/*
 * Suspend helpers that run requests through MelnevanApi and then write the results into Compose
 * state, navigation messages or a snackbar. Each helper awaits its calls in sequence and touches
 * state only after they return, so an exception thrown partway skips every later step. The three
 * submit helpers clear the caller's sender flag in a finally block, so a busy flag is reset
 * whether the call succeeds or throws.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.melnevan.DelInn
import app.melnevan.Finnbar
import app.melnevan.ForsokSvar
import app.melnevan.Gruppe
import app.melnevan.Sokentreff
import app.melnevan.UtfordreInn
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAttemptsAndRefresh(utfordring: Utfordringsdetalj, context: Context, onDone: () -> Unit) {
    // Attempts are deleted one at a time; if any delete throws, the refresh and onDone are not
    // reached.
    utfordring.mineForsok.forEach { forsok -> MelnevanApi.deleteForsok(forsok.id) }
    BesokNotifier.refreshPlaces(context)
    onDone()
}

suspend fun saveTelefon(snackbar: SnackbarHostState, telefon: MutableState<String>, epost: MutableState<Finnbar?>) {
    // The number is read before the field is cleared below, so the value sent is the one the user
    // typed.
    val nummer = telefon.value
    MelnevanApi.updateTelefon(nummer)
    telefon.value = ""
    epost.value = MelnevanApi.getFinnbar()
    snackbar.showSnackbar("Lagret. Selve nummeret lagres ikke, bare en kode venner kan matche mot.")
}

suspend fun loginWithGoogleAndStore(context: Context, webClientId: String, session: SessionStore) {
    // A null token ends login quietly, leaving the stored token and session unchanged.
    val googleToken = requestGoogleIdToken(context, webClientId) ?: return
    val svar = MelnevanApi.loginWithGoogle(googleToken)
    // The token goes both into preferences and onto MelnevanApi.authToken, so the current process
    // has it as well as later launches.
    session.prefs.edit().putString("token", svar.token).apply()
    MelnevanApi.authToken = svar.token
    session.meg = svar.bruker
}

suspend fun saveProfile(session: SessionStore, navn: MutableState<String>, kallenavn: MutableState<String>) {
    val n = navn.value
    // Only the nickname is trimmed; the name is sent exactly as entered.
    val k = kallenavn.value.trim()
    MelnevanApi.updateProfile(k, n)
    session.meg = MelnevanApi.getMe()
}

suspend fun addFriendAndUpdateList(
    sokentreff: Sokentreff,
    list: List<Sokentreff>,
    resultat: MutableState<List<Sokentreff>>,
    onDone: () -> Unit,
) {
    val brukerId = sokentreff.id
    MelnevanApi.addFriend(brukerId)
    // Example: a hit whose status was "mottatt" becomes "venner", and any other status becomes
    // "sendt"; the new list is built from list, not from resultat.value.
    resultat.value = list.map { treff ->
        if (treff.id == brukerId) {
            val status = if (sokentreff.vennestatus == "mottatt") "venner" else "sendt"
            treff.copy(vennestatus = status)
        } else treff
    }
    onDone()
}

suspend fun sendUtfordring(
    id: String,
    valgte: MutableState<Set<String>>,
    sender: MutableState<Boolean>,
    navigasjon: NavigationState,
) {
    try {
        val liste = valgte.value.toList()
        MelnevanApi.sendRequest(
            method = "POST",
            path = "/utfordringer/$id/utfordre",
            body = MelnevanApi.json.encodeToString(UtfordreInn.serializer(), UtfordreInn(liste)),
        )
        // A count of 1 gives the singular "venn"; any other count, zero included, gives "venner".
        navigasjon.visMelding("Utfordringen er sendt til ${valgte.value.size} ${if (valgte.value.size == 1) "venn" else "venner"}.")
        navigasjon.tilbake()
    } finally {
        sender.value = false
    }
}

suspend fun submitReactionAndShow(
    id: String,
    route: SnapshotStateList<Int>,
    navigasjon: NavigationState,
    sender: MutableState<Boolean>,
) {
    try {
        val svar = MelnevanApi.submitReaction(id, route.toList())
        navigasjon.visMelding(AttemptSupport.describeAttempt(svar))
        navigasjon.tilbake()
    } finally {
        sender.value = false
    }
}

suspend fun runBlockAndShow(
    navigasjon: NavigationState,
    block: suspend () -> ForsokSvar,
    sender: MutableState<Boolean>,
) {
    try {
        val svar = block()
        navigasjon.visMelding(AttemptSupport.describeAttempt(svar))
        navigasjon.tilbake()
    } finally {
        sender.value = false
    }
}

suspend fun loadImage(
    context: Context,
    uri: Uri,
    bitmap: MutableState<Bitmap?>,
    bytes: MutableState<ByteArray?>,
) {
    try {
        // Decoding runs on the IO dispatcher; both states are assigned afterwards on the caller's
        // context.
        val (imageBitmap, jpeg) = withContext(Dispatchers.IO) {
            BitmapDecodeLambda(context, uri)(this)
        }
        bitmap.value = imageBitmap
        bytes.value = jpeg
    } catch (e: Exception) {
        // Any decode failure is rethrown as one fixed message with code 0.
        throw FeilMeldingException("Kunne ikke lese bildet", 0)
    }
}

suspend fun addGroupToChallenge(
    id: String,
    gruppe: Gruppe,
    snackbar: SnackbarHostState,
    antall: MutableState<Int>,
) {
    MelnevanApi.sendRequest(
        method = "POST",
        path = "/utfordringer/$id/grupper",
        body = MelnevanApi.json.encodeToString(DelInn.serializer(), DelInn(gruppe.id)),
    )
    // The count only rises after the request returns without throwing.
    antall.value += 1
    snackbar.showSnackbar("Delt i ${gruppe.navn}")
}

/*
 * Suspend helpers called from UI code, each running one server or device operation and writing the
 * outcome into the Compose state objects it is handed. Slow device reads (contacts, image
 * decoding) move to Dispatchers.IO, and state is written on the caller's context after withContext
 * returns. loadContacts and addToRoute clear their loading flag in finally, so it stops whether
 * the call succeeds or throws. saveProfile, addUnderkategori, createGroup and reportHealthAccess
 * let exceptions reach the caller.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.melnevan.Innlegg
import app.melnevan.Kategori
import app.melnevan.NyGruppe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object LoadCoroutine {
    suspend fun loadContacts(
        context: Context,
        contacts: MutableState<List<Any?>>,
        loading: MutableState<Boolean>,
    ) {
        try {
            // Contact collection runs on Dispatchers.IO; its result is passed to searchContacts,
            // and the returned list replaces contacts.value.
            val epostadresser = withContext(Dispatchers.IO) {
                ContactCollector.collect(context)
            }
            contacts.value = MelnevanApi.searchContacts(epostadresser)
        } finally {
            // Runs even when collecting or searching throws, so loading is cleared while the
            // exception still reaches the caller.
            loading.value = false
        }
    }

    suspend fun loadImage(
        context: Context,
        uri: Uri,
        bitmapState: MutableState<Bitmap?>,
        bytesState: MutableState<ByteArray?>,
        loadingState: MutableState<Boolean>,
    ) {
        try {
            val resultat = withContext(Dispatchers.IO) {
                // BitmapDecodeLambda is invoked with the IO coroutine scope as receiver and yields
                // a pair whose first item fills bitmapState and whose second fills bytesState.
                BitmapDecodeLambda(context, uri)(this)
            }
            bitmapState.value = resultat.first
            bytesState.value = resultat.second
            loadingState.value = false
        } catch (e: Exception) {
            // Any Exception from the IO block is replaced by FeilMeldingException with a fixed
            // message and code 0, and the original exception is dropped.
            throw FeilMeldingException("Kunne ikke lese bildet", 0)
        }
    }

    suspend fun saveProfile(
        session: SessionStore,
        nameState: MutableState<String>,
        phoneState: MutableState<String?>,
        savedState: MutableState<Boolean>,
    ) {
        // Name is trimmed and a null phone becomes an empty string; session.meg is replaced before
        // savedState flips, so a thrown error leaves both untouched.
        val meg = MelnevanApi.updateKallenavn(
            nameState.value.trim(),
            phoneState.value.orEmpty(),
        )
        session.meg = meg
        savedState.value = true
    }

    suspend fun reportHealthAccess(
        context: Context,
        permission: String,
        granted: Set<String>,
        repo: SnackbarHostState,
        navn: String
    ) {
        val statusStreng = HealthConnectReader.healthConnectStatus(context)
        val beskjed =
            "Health Connect: tilgang ikke gitt (" +
                permission +
                ", fikk " +
                granted +
                ", status " +
                statusStreng +
                ")"
        // Reports the refusal as a crash carrying permission, the granted set and the status
        // string, then shows a snackbar naming navn; showSnackbar suspends until it is dismissed.
        CrashReportSender.reportCrash(beskjed, Exception("avslått"))
        repo.showSnackbar("Uten tilgang til $navn kan du ikke være med.")
    }

    suspend fun addUnderkategori(
        callback: (String) -> Unit,
        kategori: Kategori,
        navn: String,
        nameState: MutableState<String?>,
    ) {
        val nyUnderkategori = MelnevanApi.createUnderkategori(kategori.kode, navn.trim())
        // The new name reaches the callback before the name field is cleared. A failed create leaves
        // the field unchanged.
        callback(nyUnderkategori.navn)
        nameState.value = null
    }

    suspend fun addToRoute(
        route: MutableList<in Innlegg>,
        text: String,
        resultState: MutableState<TextFieldValue>,
        loadingState: MutableState<Boolean>,
    ) {
        try {
            val innlegg = MelnevanApi.createInnlegg(text, resultState.value.text)
            // Index 0 puts the new innlegg at the front of route, and the text field is cleared
            // only after a successful create.
            route.add(0, innlegg)
            resultState.value = TextFieldValue("")
        } finally {
            loadingState.value = false
        }
    }

    suspend fun createGroup(
        navigation: NavigationState,
        name: MutableState<String>,
        description: MutableState<String>,
        open: MutableState<Boolean>,
        role: MutableState<String>,
    ) {
        // Name and description are trimmed; open and role pass through unchanged.
        val nyGruppe = NyGruppe(
            navn = name.value.trim(),
            beskrivelse = description.value.trim(),
            apen = open.value,
            standardrolle = role.value,
        )
        val gruppe = MelnevanApi.createGroup(nyGruppe)
        // The back step runs before the detail screen is added to historikk.
        navigation.tilbake()
        navigation.historikk.add(GruppeDetalj(gruppe.id))
    }
}

/*
 * Loads one challenge's detail into shared Compose state; on a FeilMeldingException it shows the
 * message, then navigates back.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordringsdetalj

/** Laster utfordringsdetaljen; ved feil vises meldingen og navigasjonen går tilbake. */
internal suspend fun loadChallengeDetail(
    snackbarHostState: SnackbarHostState,
    detail: MutableState<Utfordringsdetalj?>,
    id: String,
    nav: NavigationState,
) {
    try {
        detail.value = MelnevanApi.getChallengeDetail(id, "alle")
    } catch (e: FeilMeldingException) {
        // showSnackbar suspends until the snackbar is dismissed, so navigation happens only
        // afterwards, and detail keeps its previous value.
        snackbarHostState.showSnackbar(e.message ?: "")
        nav.tilbake()
    }
}

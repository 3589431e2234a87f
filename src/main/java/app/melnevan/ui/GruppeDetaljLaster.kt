package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Bruker
import app.melnevan.Gruppedetalj
import app.melnevan.Gruppepoeng
import app.melnevan.Utfordring

/**
 * Laster gruppedetaljer, venner, medlemmer og poeng. Viser feilmeldingen og navigerer tilbake ved feil.
 */
internal suspend fun lastGruppeDetaljer(
    gruppeId: String,
    meldingSender: SnackbarHostState,
    navigasjon: NavigationState,
    gruppeState: MutableState<Gruppedetalj?>,
    venneState: MutableState<List<Bruker>?>,
    medlemmerState: MutableState<List<Utfordring>?>,
    poengState: MutableState<Gruppepoeng?>
) {
    try {
        val detalj = MelnevanApi.getGroupDetail(gruppeId)
        gruppeState.value = detalj

        // Only an admin role fetches the friend list; other roles leave venneState unchanged.
        if (detalj.minRolle == "admin") {
            val venner = MelnevanApi.getFriends().venner
            venneState.value = venner
        }

        // A null role skips members and points, so both states keep their previous values.
        if (detalj.minRolle != null) {
            medlemmerState.value = MelnevanApi.getGroupChallenges(gruppeId)
            val poeng = MelnevanApi.getGroupPoints(gruppeId)
            poengState.value = poeng
        }
    } catch (e: FeilMeldingException) {
        // A failure in any fetch shows its message, or an empty string, then navigates back;
        // states already set stay set.
        meldingSender.showSnackbar(e.message ?: "")
        navigasjon.tilbake()
    }
}

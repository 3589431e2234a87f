package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Gruppedetalj
import app.melnevan.Gruppepoeng

/**
 * Laster gruppedetaljer, venner, medlemmer og poeng. Viser feilmeldingen og navigerer tilbake ved feil.
 */
private suspend fun lastGruppeDetaljer(
    gruppeId: String,
    meldingSender: SnackbarHostState,
    navigasjon: NavigationState,
    gruppeState: MutableState<Gruppedetalj?>,
    venneState: MutableState<List<Vennedata>?>,
    medlemmerState: MutableState<List<Medlemdata>?>,
    poengState: MutableState<Gruppepoeng?>
) {
    try {
        val detalj = MelnevanApi.hentGruppedetaljer(gruppeId)
        gruppeState.value = detalj

        // Only an admin role fetches the friend list; other roles leave venneState unchanged.
        if (detalj.min_rolle == "admin") {
            val venner = MelnevanApi.hentVenner().venner
            venneState.value = venner
        }

        // A null role skips members and points, so both states keep their previous values.
        if (detalj.min_rolle != null) {
            medlemmerState.value = MelnevanApi.hentGruppeUtfordringer(gruppeId)
            val poeng = MelnevanApi.hentGruppePoeng(gruppeId)
            poengState.value = poeng
        }
    } catch (e: FeilMeldingException) {
        // A failure in any fetch shows its message, or an empty string, then navigates back;
        // states already set stay set.
        meldingSender.showSnackbar(e.message ?: "")
        navigasjon.tilbake()
    }
}

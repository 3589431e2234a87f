/*
 * Loads a campaign into resultState. On a FeilMeldingException it shows the message in a snackbar,
 * waits until it is dismissed, then calls navigation.tilbake().
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Kampanje

internal suspend fun loadKampanjeAction(
    token: String,
    kampanjeId: String,
    snackbarHostState: SnackbarHostState,
    navigation: NavigationState,
    resultState: MutableState<Kampanje?>,
) {
    try {
        resultState.value = MelnevanApi.getCampaign(token, kampanjeId)
    } catch (error: FeilMeldingException) {
        snackbarHostState.showSnackbar(error.message ?: "")
        navigation.tilbake()
    }
}

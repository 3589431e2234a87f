/*
 * Loads a challenge's details into resultField, and a FeilMeldingException instead shows its
 * message and navigates back.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordringsdetalj

internal suspend fun loadDetailsCoroutine(
    snackbarHostState: SnackbarHostState,
    resultField: MutableState<Utfordringsdetalj?>,
    challengeId: String, challengeListOwner: NavigationState
) {
    try {
        resultField.value = MelnevanApi.getChallengeDetail(challengeId, "alle")
    } catch (e: FeilMeldingException) {
        snackbarHostState.showSnackbar(e.message ?: "")
        // This runs only after showSnackbar returns, which happens once the snackbar is dismissed.
        challengeListOwner.tilbake()
    }
}

/*
 * Loads challenge details for the input and the current date field into target state; on
 * FeilMeldingException it shows the message, then navigates back.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordringsdetalj

suspend fun parseDate(
    input: String,
    snackbarHostState: SnackbarHostState,
    onDone: NavigationState,
    dateField: MutableState<String>,
    targetState: MutableState<Utfordringsdetalj?>
) {
    try {
        targetState.value = MelnevanApi.getChallengeDetail(input, dateField.value)
    } catch (err: FeilMeldingException) {
        // showSnackbar suspends until the snackbar is dismissed, so going back waits for it.
        snackbarHostState.showSnackbar(err.message.orEmpty())
        onDone.tilbake()
    }
}

/*
 * Submits an evaluation request for the id and stores the result, clearing any earlier error
 * first.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Sporvurdering

suspend fun loadEvaluation(
    id: String,
    request: NamedBytes,
    loadState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    resultState: MutableState<Sporvurdering?>
) {
    loadState.value = true
    errorState.value = null
    try {
        try {
            resultState.value = MelnevanApi.submitBareVurdering(id, request)
        } catch (err: FeilMeldingException) {
            // Only FeilMeldingException becomes an error message; the finally clears the loading
            // flag on any outcome.
            errorState.value = err.message
        }
    } finally {
        loadState.value = false
    }
}

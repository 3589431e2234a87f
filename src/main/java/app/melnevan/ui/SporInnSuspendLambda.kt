package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.ForsokSvar
import app.melnevan.SporInn
import app.melnevan.Utfordringsdetalj

/**
 * Coroutine that submits an attempt for a challenge, either with the given attempt data
 * or with the tracked points, and hands the answer to [onResult].
 */
class SporInnSuspendLambda(
    private val onResult: (app.melnevan.ForsokSvar) -> Unit,
    private val attempt: NamedBytes?,
    private val utfordring: app.melnevan.Utfordringsdetalj,
    private val distance: Double?,
    private val input: MutableState<String>,
    private val sending: MutableState<Boolean>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // A null distance is sent as 1.0.
            val medel = distance ?: 1.0
            // With attempt data the attempt endpoint is used. Otherwise the tracked points are
            // sent, together with whether a valid point exists.
            val resultat: ForsokSvar = if (attempt != null) {
                MelnevanApi.submitAttemptWithResult(utfordring.id, attempt, medel, (input.value as String).trim())
            } else {
                MelnevanApi.submitGpsAttempt(utfordring.id, SporInn(Tracking.toDoubles(), medel, true, (input.value as String).trim(), Tracking.harMockPunkt()))
            }
            // Skipped if either submission throws.
            onResult(resultat)
        } finally {
            // Runs on success, failure or cancellation, so the sending flag is always cleared.
            sending.value = false
        }
    }
}

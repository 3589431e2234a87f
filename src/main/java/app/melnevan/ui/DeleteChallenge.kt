/*
 * Turns captured challenge values into the lambdas the screen runs. The delete and leave actions
 * are suspend blocks for a runner's coroutine, and each ends by calling reloader.reload(). The
 * track-review and health actions return plain lambdas that launch on the given scope and report
 * only through the states passed in.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.melnevan.SporInn
import app.melnevan.Sporvurdering
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Actions on a challenge. Each takes the captured values it needs and returns
 * the block or onClick lambda to run.
 */
internal fun deleteChallengeAction(
    challengeId: String,
    reloader: ChallengeReloader,
): suspend () -> Unit = {
    MelnevanApi.sendRequest("DELETE", "/utfordringer/$challengeId", null)
    reloader.reload()
}

/**
 * Answers false to the challenge and then reloads. In this action and in delete, a throwing
 * request skips the reload.
 */
internal fun leaveChallengeAction(
    challengeId: String,
    reloader: ChallengeReloader,
): suspend () -> Unit = {
    MelnevanApi.submitAnswer(challengeId, false)
    reloader.reload()
}

internal fun submitSporvurderingAction(
    challenge: Utfordringsdetalj,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    sporvurdering: MutableState<Sporvurdering?>,
): () -> Unit = {
    scope.launch {
        // submitting stays true from here until the finally block, whether the request succeeds,
        // fails with FeilMeldingException or throws anything else.
        submitting.value = true
        errorMessage.value = null
        try {
            val innlegg = SporInn(
                Tracking.toDoubles(),
                1.0,
                false,
                "",
                Tracking.harMockPunkt(),
            )
            // sporvurdering is replaced only on success. A FeilMeldingException puts its message
            // in errorMessage, and any other exception propagates out of the coroutine after
            // submitting is reset.
            sporvurdering.value = MelnevanApi.submitTrackReview(challenge.id, innlegg)
        } catch (error: FeilMeldingException) {
            errorMessage.value = error.message
        } finally {
            submitting.value = false
        }
    }
}

internal fun disableHealthSyncAction(
    enabled: Boolean,
    context: Context,
    scope: CoroutineScope,
): () -> Unit = {
    scope.launch {
        // With enabled false, the launched coroutine does nothing.
        if (enabled) {
            try {
                BesokNotifier.refreshPlaces(context)
            } catch (_: Throwable) {
                // Failures are ignored.
            }
        }
    }
}

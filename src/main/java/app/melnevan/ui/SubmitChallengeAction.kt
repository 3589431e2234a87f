package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Posisjon
import app.melnevan.Utfordringsdetalj

/**
 * Submits an attempt at the challenge and passes the result on.
 * The loading flag is cleared afterwards, also when the submission fails.
 */
class SubmitChallengeAction(
    private val onResult: (Any?) -> Unit,
    private val challenge: Utfordringsdetalj,
    private val points: Double?,
    private val positionState: PositionChecker,
    private val titleState: MutableState<String>,
    private val descriptionState: MutableState<ByteArray?>,
    private val loadingState: MutableState<Boolean>,
) {
    /**
     * points and descriptionState must be non-null. Otherwise a NullPointerException is thrown
     * before the request, onResult is not called, and the loading flag is still cleared.
     */
    suspend fun submit() {
        try {
            val result = MelnevanApi.submitAttempt(
                challenge.id,
                points!!,
                titleState.value.trim(),
                descriptionState.value!!,
                positionState.målPos.value
            )
            onResult(result)
        } finally {
            loadingState.value = false
        }
    }
}

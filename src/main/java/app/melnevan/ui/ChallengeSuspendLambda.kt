/*
 * Submits a challenge answer, then runs onDone.
 */
package app.melnevan.ui

import app.melnevan.Utfordring

internal suspend fun challengeSuspendLambda(mode: Int, challenge: Utfordring, onDone: () -> Unit) {
    when (mode) {
        // Only mode 0 submits true; every other value, including negatives, submits false.
        0 -> MelnevanApi.submitAnswer(challenge.id, true)
        else -> MelnevanApi.submitAnswer(challenge.id, false)
    }
    onDone()
}

/*
 * Submits a vote and stores the server's minStemme, not the local choice, in targetState; a thrown
 * error leaves the state unchanged.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Resultatrad

internal suspend fun voteResultJob(resultRow: Resultatrad, choice: Int, targetState: MutableState<Int>) {
    val vote = MelnevanApi.submitVote(resultRow.forsokId, choice)
    targetState.value = vote.minStemme
}

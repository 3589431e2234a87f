/*
 * Joins a challenge unless skipCheck is set, refreshes places, stores the result of
 * hasBackgroundLocation in loading, then calls onDone; ChallengeStarter wraps the same call as a
 * suspend block.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.melnevan.Utfordringsdetalj

suspend fun startChallenge(
    skipCheck: Boolean,
    detail: Utfordringsdetalj,
    context: Context,
    onDone: () -> Unit,
    loading: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {

    // Errors are not caught: a failing join skips the later steps and propagates, but busy is
    // reset to false either way.
    try {
        if (!skipCheck) {
            MelnevanApi.joinChallenge(detail.id)
        }

        BesokNotifier.refreshPlaces(context)
        loading.value = BesokNotifier.hasBackgroundLocation(context)
        onDone()
    } finally {
        busy.value = false
    }
}

/** [startChallenge] as a block for sendMessage; the null stands where the Java callers pass a continuation. */
class ChallengeStarter(
    private val skipCheck: Boolean,
    private val detail: Utfordringsdetalj,
    private val context: Context,
    private val onDone: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() = startChallenge(skipCheck, detail, context, onDone, loading, busy)
}

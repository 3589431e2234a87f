/*
 * Works as a no-argument callback: each call launches a new coroutine in the given scope that runs
 * a GpsEvaluationJob for the challenge with the three UI state holders.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Sporvurdering
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EvaluateLauncher(
    private val scope: CoroutineScope,
    private val challenge: Utfordringsdetalj,
    private val resultState: MutableState<Sporvurdering?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = GpsEvaluationJob(challenge, resultState, errorState, loadingState))
    }
}

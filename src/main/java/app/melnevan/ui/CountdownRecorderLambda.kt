/*
 * Runs a three-step countdown and then a microphone sample as one coroutine. The shared state
 * moves from Nedtelling through Roper to Ferdig, or back to Start with a snackbar if sampling
 * throws.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CountdownRecorderLambda(private val countdownState2: MutableState<CountdownState2>, private val toneGenerator: MutableIntState, private val state: MutableState<Double>, private val inspection: MutableState<Double>, private val state1: SnackbarHostState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The coroutine only starts from Nedtelling, so a relaunch in any other state does
        // nothing.
        if (countdownState2.value != CountdownState2.Nedtelling) return
        // Counts down 3, 2, 1 before recording starts
        for (message in 3 downTo 1) {
            // The UI sees 3, 2, then 1, each held for 800 ms, about 2.4 s in all.
            toneGenerator.intValue = message
            delay(800L)
        }
        // The live level and the previous peak are cleared before recording, so old values are not
        // shown during the new take.
        state.value = 0.0
        inspection.value = 0.0
        countdownState2.value = CountdownState2.Roper
        val result = runCatching {
            // Sampling runs on the IO dispatcher. Each level it reports goes into state, and the
            // value it returns becomes the peak stored in inspection.
            withContext(Dispatchers.IO) { NoiseSampler { level: Double -> state.value = level }.sample(this) }
        }
        result.onSuccess { peak ->
            inspection.value = peak
            countdownState2.value = CountdownState2.Ferdig
        }
        if (result.exceptionOrNull() == null) return
        // On failure the flow returns to Start, so the user can try again.
        countdownState2.value = CountdownState2.Start
        state1.showSnackbar("Fikk ikke brukt mikrofonen. Prøv igjen.")
    }
}

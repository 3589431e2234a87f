/*
 * Runs a 3-2-1 countdown with a short beep each second, then plays a longer beep and sets the
 * status to RecordingStatus.Gar. It then keeps totalMs updated until another writer changes the
 * status or the time limit triggers finishRecording.
 */
package app.melnevan.ui

import android.media.ToneGenerator
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.camera.elapsedSince
import app.camera.finishRecording
import kotlinx.coroutines.delay

internal suspend fun countdownTimerJob(toneGenerator: ToneGenerator, countdownState: MutableState<Int?>, startTimeMs: MutableLongState, lastUpdateMs: MutableLongState, statusState: MutableState<RecordingStatus>, totalMs: MutableLongState, timeoutStartMs: MutableLongState, resetState: MutableState<Boolean?>) {
    val n = 3
    // The inner n shadows the outer one and counts 3, 2, 1. At 1000 ms per step, the countdown
    // lasts about three seconds.
    for (n in n downTo 1) {
        countdownState.value = n
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 120)
        delay(1_000)
    }
    val timeout = 60_000L
    lastUpdateMs.longValue = startTimeMs.elapsedSince()
    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 450)
    statusState.value = RecordingStatus.Gar
    while (statusState.value == RecordingStatus.Gar) {
        val totalTime = startTimeMs.elapsedSince() - lastUpdateMs.longValue
        totalMs.longValue = totalTime
        // timeout * 3 is 180,000 ms, so the loop ends once totalMs passes that value, polling
        // every 31 ms.
        if (totalMs.longValue > timeout * 3) {
            finishRecording(statusState, startTimeMs, lastUpdateMs, timeoutStartMs, resetState)
            break
        }
        delay(31)
    }
}

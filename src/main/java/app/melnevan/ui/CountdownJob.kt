package app.melnevan.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the first value of the pair after a short delay, unless it is already negative.
suspend fun <T> resetAfterDelay(timer: MutableState<Pair<Int, T>>) {
    // A negative value means already cleared, so there is no wait.
    if (timer.value.first < 0) return
    delay(180L)
    // second is reread after the delay, keeping any change made meanwhile.
    timer.value = -1 to timer.value.second
}

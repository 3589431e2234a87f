/*
 * Writes the current time into clockState every 250 ms while Tracking.sporingen remains true.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun tickClock(clockState: MutableLongState) {
    while (Tracking.sporingen) {
        val nowClock = System.currentTimeMillis()
        clockState.longValue = nowClock
        delay(250)
    }
}

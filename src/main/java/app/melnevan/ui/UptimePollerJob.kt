/*
 * Writes the device uptime into shared state every 50 ms while playing is set; a locked job
 * returns at once without writing anything.
 */
package app.melnevan.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class UptimePollerJob(
    private val locked: Boolean,
    private val playing: MutableState<Boolean>,
    private val uptimeMs: MutableState<Long>,
) {
    suspend fun run() {
        while (playing.value && !locked) {
            uptimeMs.value = SystemClock.uptimeMillis()
            delay(50)
        }
    }
}

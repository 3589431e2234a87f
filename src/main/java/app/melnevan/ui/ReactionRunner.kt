/*
 * Waits for one pointer press and moves the reaction game on by the current state's ordinal: 0 and
 * 3 start a waiting round by bumping roundId, 1 reports an early press, 2 scores it, 4 ignores it.
 */
package app.melnevan.ui

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.runReaction(
    it: MutableState<GameState>,
    hit: MutableList<Int>,
    msg: MutableState<String>,
    t0: MutableState<Long>,
    roundId: MutableState<Int>
) {
    awaitFirstDown()
    when (it.value.ordinal) {
        0 -> { it.value = GameState.Vent; roundId.value = roundId.value + 1 }
        1 -> { msg.value = "For tidlig! Vent til skjermen blir gr\u00f8nn."; it.value = GameState.Runde }
        2 -> {
            val dt = (SystemClock.uptimeMillis() - t0.value).toInt()
            // Times outside 100 to 1500 ms only set a message; a time of 320 ms is added to hit,
            // and the fifth kept time ends the game.
            msg.value = when {
                dt < 100 -> "For tidlig! Det var gjetting."
                dt > 1500 -> "For tregt ($dt ms). Runden tas om."
                else -> {
                    hit.add(dt)
                    dt.toString() + " ms"
                }
            }
            it.value = if (hit.size == 5) GameState.Ferdig else GameState.Runde
        }
        3 -> { it.value = GameState.Vent; roundId.value = roundId.value + 1 }
        4 -> Unit
        else -> throw NoWhenBranchMatchedException()
    }
}

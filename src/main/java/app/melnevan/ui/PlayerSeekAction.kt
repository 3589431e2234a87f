/*
 * Turn skip and range-slider input into player seeks, clearing playingState before each seek.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

private class PlayerSeekAction(
    private val positionState: MutableLongState,
    private val durationState: MutableLongState,
    private val player: ExoPlayer,
    private val playingState: MutableState<Boolean>
) : (Long) -> Unit {

    override fun invoke(offset: Long) {
        // Clamped to between 0 and 10 ms short of the end: with duration 60000, position 55000
        // plus 10000 gives 59990, and 5000 minus 10000 gives 0.
        positionState.longValue = (positionState.longValue + offset).coerceIn(0L, durationState.longValue - 10)
        val position = positionState.longValue
        playingState.value = false
        player.seekTo(position)
    }
}

class PlayerRangeSeekAction(
    private val startState: MutableLongState,
    private val player: ExoPlayer,
    private val playingState: MutableState<Boolean>,
    private val endState: MutableLongState
) : (ClosedFloatingPointRange<Float>) -> Unit {

    override fun invoke(r: ClosedFloatingPointRange<Float>) {
        // Floats are truncated, so 1234.9 becomes 1234; if both ends moved in one call, only the
        // start is applied.
        val start = r.start.toLong()
        val end = r.endInclusive.toLong()
        // Seek to whichever end of the range was moved
        if (start != startState.longValue) {
            startState.longValue = start
            playingState.value = false
            player.seekTo(start)
        } else if (end != endState.longValue) {
            endState.longValue = end
            playingState.value = false
            player.seekTo(end)
        }
    }
}

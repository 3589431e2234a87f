/*
 * Plays the span between two shared positions while the playing flag is set, then pauses the
 * player and clears the flag itself.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class PlayerSeekJob(
    private val player: ExoPlayer,
    private val playing: MutableState<Boolean>,
    private val from: MutableLongState,
    private val to: MutableLongState,
) {
    suspend fun run() {
        if (!playing.value) {
            player.playWhenReady = false
            return
        }
        // Plays from `from` until `to` is reached or playback is stopped.
        player.seekTo(from.longValue)
        player.playWhenReady = true
        // Checks every 30 ms, so playback can run slightly past `to`; clearing playing elsewhere
        // also ends the loop.
        while (playing.value && player.currentPosition < to.longValue) {
            delay(30)
        }
        player.playWhenReady = false
        playing.value = false
    }
}

package app.melnevan.ui

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Builds PlayerViews for an ExoPlayer (kind 1 without controls, the last kind with controls)
// and the dispose handlers of its effects (kinds 0 and 2).
class PlayerViewFactory(private val player: ExoPlayer, private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (kind) {
            0 -> PlayerStopAction(player, 0)
            // For view kinds, arg must be a Context, or the cast throws ClassCastException.
            1 -> PlayerView(arg as Context).apply {
                this.player = this@PlayerViewFactory.player
                useController = false
            }
            2 -> PlayerStopAction(player, 1)
            else -> PlayerView(arg as Context).apply {
                this.player = this@PlayerViewFactory.player
                useController = true
            }
        }
    }
}

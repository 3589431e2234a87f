package app.melnevan.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Both kinds do the same thing: the player is released when the effect leaves the composition.
 */
public final class PlayerStopAction implements DisposableEffectResult {
    public final int kind;
    public final ExoPlayer player;

    public PlayerStopAction(ExoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                this.player.release();
                return;
            default:
                this.player.release();
                return;
        }
    }
}

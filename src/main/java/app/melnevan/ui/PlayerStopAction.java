package app.melnevan.ui;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Both kinds do the same thing. Player is cast to o3.B_2, so a player of any other class makes
 * this throw ClassCastException.
 */
public final class PlayerStopAction implements E0.H_2 {
    public final int kind;
    public final ExoPlayer player;

    public PlayerStopAction(ExoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((o3.B_2) this.player).T();
                return;
            default:
                ((o3.B_2) this.player).T();
                return;
        }
    }
}

/*
 * A composable lambda that passes the held message sender to A0.i3_2.l. Both variants make the
 * identical call, so variant does not change what is drawn.
 */
package app.melnevan.ui;

public final class ScreenContent4 implements v5.e_2 {
    public final int variant;
    public final A0.E4_2 messageSender;

    public ScreenContent4(A0.E4_2 messageSender, int variant) {
        this.variant = variant;
        this.messageSender = messageSender;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        switch (this.variant) {
            case 0:
                E0.p_2 composer = (E0.p_2) composerArg;
                // When (flags & 3) equals 2 and composer.B() returns true, the call is skipped and
                // composer.P() runs instead; with any other flag value A0.i3_2.l always runs.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.B()) {
                    A0.i3_2.l(this.messageSender, null, null, composer, 0);
                } else {
                    composer.P();
                }
                return i5.x_2.a;
            default:
                E0.p_2 composer2 = (E0.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) != 2 || !composer2.B()) {
                    A0.i3_2.l(this.messageSender, null, null, composer2, 0);
                } else {
                    composer2.P();
                }
                return i5.x_2.a;
        }
    }
}

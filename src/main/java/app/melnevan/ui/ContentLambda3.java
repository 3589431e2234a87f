/*
 * A composable lambda bound to one Screen, with two forms chosen by variant. Variant 0 passes the
 * screen's icon to A0.a2_2.a. Any other variant passes its label to A0.Z4_2.b, together with a
 * value read through composer2.k. Both branches return unit.
 */
package app.melnevan.ui;

public final class ContentLambda3 implements v5.e_2 {
    public final int variant;
    public final Screen screen;

    public ContentLambda3(Screen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        switch (this.variant) {
            case 0:
                E0.p_2 composer = (E0.p_2) composerArg;
                // When (flags & 3) equals 2 and composer.B() returns true, the draw call is
                // skipped and composer.P() runs instead; with any other flag value the draw call
                // always runs.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.B()) {
                    Screen screen = this.screen;
                    A0.a2_2.a(screen.icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.P();
                }
                return i5.x_2.a;
            default:
                E0.p_2 composer2 = (E0.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) != 2 || !composer2.B()) {
                    Screen screen2 = this.screen;
                    A0.Z4_2.b(screen2.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, ((A0.i5_2) composer2.k(A0.j5_2.a)).o, composer2, 0, 3456, 53246);
                } else {
                    composer2.P();
                }
                return i5.x_2.a;
        }
    }
}

/*
 * Binds a label, a Premie, a count and two callbacks, then renders
 * ChallengeScreensKt.showPremieEditor with them when invoked with a composer; the last constructor
 * argument is not stored.
 */
package app.melnevan.ui;

import app.melnevan.Premie;

public final class PremiumRowContent implements v5.Function2 {
    public final String label;
    public final Premie prize;
    public final int count;
    public final v5.Function0 onClick;
    public final v5.c_2 onLongClick;
    public PremiumRowContent(String str, Premie prize, int i, v5.Function0 function0, v5.c_2 function1, int i2) {
        this.label = str;
        this.prize = prize;
        this.count = i;
        this.onClick = function0;
        this.onLongClick = function1;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        // The changed argument only has to be a non-null Integer; the flags sent are W(3073), the
        // same on every call.
        int changedFlags = E0.d_2.W(3073);
        ChallengeScreensKt.showPremieEditor(this.label, this.prize, this.count, this.onClick, this.onLongClick, composer, changedFlags);
        return i5.Unit.INSTANCE;
    }
}

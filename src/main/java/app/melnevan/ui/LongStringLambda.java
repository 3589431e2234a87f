/*
 * Recomposes ChallengeScreensKt.TimeAdjustRow with the stored label, long value and change
 * callback each time it is invoked.
 */
package app.melnevan.ui;

import i5.Unit;
import app.camera.ChallengeScreensKt;
import v5.Function1;
import v5.Function2;

public final class LongStringLambda implements Function2 {
    public final String label;
    public final long value;
    public final Function1 onChange;

    /**
     * The trailing int is ignored.
     */
    public LongStringLambda(String label, long value, Function1 onChange, int i) {
        this.label = label;
        this.value = value;
        this.onChange = onChange;
    }

    /**
     * The changed argument is only checked to be a non-null Integer; the flags passed on come from
     * E0.d_2.W(7).
     */
    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        E0.p_2 composer = (E0.p_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = E0.d_2.W(7);
        ChallengeScreensKt.TimeAdjustRow(this.label, this.value, this.onChange, composer, changed);
        return Unit.INSTANCE;
    }
}

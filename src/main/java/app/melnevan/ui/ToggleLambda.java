/*
 * Replays BrainGameScreens.gameFooter with the stored enabled flag and the action and input
 * callbacks when invoked with a composer.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;
import v5.Function1;
import v5.Function2;

public final class ToggleLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onAction;
    public final Function1 onInput;
    /**
     * Flags from the original call; | 1 sets bit 0 before E0.d_2.W, so 0 becomes 1 and 2 becomes
     * 3.
     */
    public final int $$changed;

    public ToggleLambda(boolean enabled, Function0 onAction, Function1 onInput, int changed) {
        this.enabled = enabled;
        this.onAction = onAction;
        this.onInput = onInput;
        this.$$changed = changed;
    }

    /**
     * changedArg is only checked to be a non-null Integer.
     */
    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        E0.p_2 composer = (E0.p_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = E0.d_2.W(this.$$changed | 1);
        BrainGameScreens.gameFooter(this.enabled, this.onAction, this.onInput, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Renders BrainGameScreens.decibelMeter for the stored distance each time it is invoked with a
 * composer.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function2;

public final class DistanceLabelLambda implements Function2 {
    public final double distance;

    public DistanceLabelLambda(double d, int i) {
        this.distance = d;
    }

    /**
     * The changed argument is only type-checked, and the flags passed on come from E0.d_2.W(1).
     */
    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        E0.p_2 composer = (E0.p_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = E0.d_2.W(1);
        BrainGameScreens.decibelMeter(this.distance, composer, changed);
        return Unit.INSTANCE;
    }
}

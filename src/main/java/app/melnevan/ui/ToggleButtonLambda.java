/*
 * Draws a control through A0.i3_2.m that takes $onAddMergeRequest, with the negated $isAddingState
 * value as its third argument. Variant 0 uses ThemeKeys2.themeKeyAB; every other variant uses
 * ThemeKeysB.themeKeyHighlight.
 */
package app.melnevan.ui;

public final class ToggleButtonLambda implements v5.e_2 {
    public final E0.b0_2 $isAddingState;
    public final v5.a_2 $onAddMergeRequest;
    public final int variant;

    public ToggleButtonLambda(v5.a_2 onAddMergeRequest, E0.b0_2 isAddingState, int i) {
        this.variant = i;
        this.$onAddMergeRequest = onAddMergeRequest;
        this.$isAddingState = isAddingState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i5.x_2 unit = i5.x_2.a;
        E0.p_2 composer = (E0.p_2) composerObj;
        switch (variant) {
            case 0:
                // When the changed value masked with 3 equals 2 and composer.B() returns true,
                // only composer.P() runs and nothing is drawn.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The state value must be a non-null Boolean, or unboxing throws; true yields
                    // false as the third argument, and false yields true.
                    A0.i3_2.m(this.$onAddMergeRequest, null, !((Boolean) this.$isAddingState.getValue()).booleanValue(), null, null, null, ThemeKeys2.themeKeyAB, composer, 805306368, 506);
                }
                return unit;
            default:
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    A0.i3_2.m(this.$onAddMergeRequest, null, !((Boolean) this.$isAddingState.getValue()).booleanValue(), null, null, null, ThemeKeysB.themeKeyHighlight, composer, 805306368, 506);
                }
                return unit;
        }
    }
}

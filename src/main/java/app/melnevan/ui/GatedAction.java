/*
 * A callback whose behaviour depends on kind. Kinds 0 and 1 check Tracking.isTracking and, while
 * it is true, set the flag state to true instead of running the action. Kind 2 and every other
 * kind run the action only while the flag reads false, and otherwise do nothing.
 */
package app.melnevan.ui;

public final class GatedAction implements v5.Function0 {
    public final int kind;
    public final v5.Function0 action;
    public final E0.b0_2 flag;
    public GatedAction(v5.Function0 function0, E0.b0_2 mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (Tracking.isTracking()) {
                    // In this branch the action is skipped; only the flag changes.
                    ChallengeScreens.setFlagState(this.flag, true);
                    return i5.Unit.INSTANCE;
                }
                this.action.invoke();
                return i5.Unit.INSTANCE;
            case 1:
                if (Tracking.isTracking()) {
                    ChallengeScreens.setFlagState(this.flag, true);
                    return i5.Unit.INSTANCE;
                }
                this.action.invoke();
                return i5.Unit.INSTANCE;
            case 2:
                // The flag's value is cast to Boolean and unboxed, so it must hold a non-null
                // Boolean or this line throws.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                    return i5.Unit.INSTANCE;
                }
                return i5.Unit.INSTANCE;
            default:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                    return i5.Unit.INSTANCE;
                }
                return i5.Unit.INSTANCE;
        }
    }
}

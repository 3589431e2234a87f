/*
 * Function0 that runs a stored Function0 once per call and returns Unit; both switch branches do
 * the same, so kind never changes the outcome.
 */
package app.melnevan.ui;

import i5.Unit;

public final class ActionRunner implements v5.Function0 {
    public final int kind;
    public final v5.Function0 action;

    public ActionRunner(v5.Function0 action, int i) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Function0 that passes the inverse of a fixed flag to a callback; enabled true sends false, and
 * the flag never changes, so each call sends the same value.
 */
package app.melnevan.ui;

import i5.Unit;

public final class ToggleAction implements v5.Function0 {
    public final boolean enabled;
    public final v5.Function1 callback;

    public ToggleAction(v5.Function1 callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        Boolean next = !enabled;
        callback.invoke(next);
        return Unit.INSTANCE;
    }
}

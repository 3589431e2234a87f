/*
 * Zero-argument action that calls the stored callback with the stored long, boxed to a Long, and
 * returns Unit.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;
import v5.Function1;

public final class LongCallbackAction implements Function0 {
    public final Function1 callback;
    public final long value;

    public LongCallbackAction(long value, Function1 callback) {
        this.callback = callback;
        this.value = value;
    }

    @Override // v5.Function0
    public final Object invoke() {
        this.callback.invoke(Long.valueOf(this.value));
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument action that calls the stored callback with the stored string. Both kind branches
 * do the same, so kind has no effect.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;
import v5.Function1;

public final class StringCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String value;

    /**
     * Argument order is kind, string, callback, unlike LongCallbackAction, which takes value then
     * callback.
     */
    public StringCallbackAction(int kind, String str, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = str;
    }

    @Override // v5.Function0
    public final Object invoke() {
        Function1 callback = this.callback;
        String str = this.value;
        switch (this.kind) {
            case 0:
                callback.invoke(str);
                return Unit.INSTANCE;
            default:
                callback.invoke(str);
                return Unit.INSTANCE;
        }
    }
}

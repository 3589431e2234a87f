/*
 * Callback that takes a composer and a changed flag. It keeps a SearchSubmitAction built from the
 * sheet's inputs and states, and passes it to A0.i3_2.m with ThemeKeysC.themeKeyTitle. The action
 * is rebuilt when the OR of the h() and f() results over scope, hostState, text, detail, bruker,
 * onDone and onCancel is true, or when K() returns E0.l_2.a; otherwise the stored object is
 * reused. busy, result, error and sent go into the action but are not checked.
 */
package app.melnevan.ui;

import app.melnevan.Bruker;

public final class UtfordringSheet implements v5.e_2 {

    public final M5.c_2 scope;

    public final A0.E4_2 hostState;

    public final String text;

    public final String detail;

    public final Bruker bruker;

    public final v5.a_2 onDone;

    public final v5.a_2 onCancel;

    /**
     * Read on every pass that gets past the changed check; its value is unboxed as a Boolean, so
     * it must never be null.
     */
    public final E0.b0_2 busy;

    public final E0.b0_2 result;

    public final E0.b0_2 error;

    public final E0.b0_2 sent;

    public UtfordringSheet(A0.E4_2 hostState, E0.b0_2 busy, E0.b0_2 result, E0.b0_2 error, E0.b0_2 sent, M5.c_2 scope, Bruker bruker, String text, String detail, v5.a_2 onDone, v5.a_2 onCancel) {
        this.scope = scope;
        this.hostState = hostState;
        this.text = text;
        this.detail = detail;
        this.bruker = bruker;
        this.onDone = onDone;
        this.onCancel = onCancel;
        this.busy = busy;
        this.result = result;
        this.error = error;
        this.sent = sent;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        E0.p_2 composer = (E0.p_2) composerObject;
        if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(1833077650);
            M5.c_2 scope = this.scope;
            boolean h = composer.h(scope) | composer.f(this.hostState);
            String str = this.text;
            // Bitwise | instead of || makes all seven calls run every time, even after one returns
            // true.
            boolean changedInputs = h | composer.f(str) | composer.f(this.detail) | composer.f(this.bruker) | composer.f(this.onDone) | composer.f(this.onCancel);
            Object value = composer.K();
            // The click handler is remembered and rebuilt only when one of its inputs changes
            if (changedInputs || value == E0.l_2.a) {
                SearchSubmitAction submitAction = new SearchSubmitAction(this.hostState, this.busy, this.result, this.error, this.sent, scope, this.bruker, str, this.detail, this.onDone, this.onCancel);
                composer.e0(submitAction);
                // value is reassigned as well, so this pass passes on the freshly built action
                // rather than the one it replaced.
                value = submitAction;
            }
            v5.a_2 action = (v5.a_2) value;
            composer.p(false);
            // The third argument is the negation of busy: busy true gives false, and busy false
            // gives true.
            A0.i3_2.m(action, null, !((Boolean) this.busy.getValue()).booleanValue(), null, null, null, ThemeKeysC.themeKeyTitle, composer, 805306368, 506);
        }
        return i5.x_2.a;
    }
}

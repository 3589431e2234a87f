/*
 * Coroutine body that runs the onAction callback once, but only when a Posisjon was supplied;
 * create copies both captured values into a fresh instance for each start, and invoke casts its
 * first argument before running the body.
 */
package app.melnevan.ui;

import app.melnevan.Posisjon;

public final class ClickActionCoroutine extends o5.SuspendLambda implements v5.Function2 {
    public final Posisjon position;
    public final v5.Function0 onAction;

    public ClickActionCoroutine(Posisjon posisjon, v5.Function0 function0, m5.Continuation continuation) {
        super(2, continuation);
        this.position = posisjon;
        this.onAction = function0;
    }

    @Override
    public final m5.Continuation create(Object value, m5.Continuation completion) {
        return new ClickActionCoroutine(this.position, this.onAction, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClickActionCoroutine) create((G5.w) p1, (m5.Continuation) p2)).invokeSuspend(i5.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        i5.a_2.f(result);
        // A null position skips the callback entirely, and the coroutine still completes with
        // Unit.
        if (this.position != null) {
            this.onAction.invoke();
        }
        return i5.Unit.INSTANCE;
    }

}

/*
 * Function1 that, given a Throwable it does not read, clears the handler's queue and then runs a
 * set of calls on the transformer's current l4.e0_2 session from the transformer's own looper
 * thread.
 */
package app.melnevan.ui;

import android.os.Handler;
import android.os.Looper;

import i5.Unit;

public final class TransformerShutdown implements v5.Function1 {
    public final Handler handler;
    public final l4.a0_2 transformer;

    public TransformerShutdown(Handler handler, l4.a0_2 transformer) {
        this.handler = handler;
        this.transformer = transformer;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        // A null token removes every pending callback and message; this runs before the thread
        // check, so it happens even when that check throws.
        handler.removeCallbacksAndMessages(null);
        l4.a0_2 activeTransformer = transformer;
        if (Looper.myLooper() != activeTransformer.i) {
            throw new IllegalStateException("Transformer is accessed on the wrong thread.");
        }
        l4.e0_2 session = activeTransformer.o;
        if (session != null) {
            try {
                if (!session.z) {
                    session.c();
                    j3.u_2 handlerWrapper = session.j;
                    handlerWrapper.getClass();
                    j3.t_2 message = j3.u_2.b();
                    message.a = handlerWrapper.a.obtainMessage(4, 1, 0, null);
                    message.b();
                    session.g.getClass();
                    session.p.b();
                    session.p.c();
                    RuntimeException error = session.w;
                    // A stored RuntimeException is rethrown after the calls; the finally block
                    // still clears o, so a later call finds no session.
                    if (error != null) {
                        throw error;
                    }
                }
            } finally {
                activeTransformer.o = null;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Click handler that starts a SokentreffTask for sokentreff through StateLauncher.runTask, passing
 * scope, hostState and busyState unchanged.
 */
package app.melnevan.ui;

import app.melnevan.Sokentreff;

public final class ReloadAction implements v5.a_2 {
    public final int kind;
    public final Sokentreff sokentreff;
    public final M5.c_2 scope;
    public final A0.E4_2 hostState;
    public final E0.b0_2 busyState;

    public ReloadAction(Sokentreff sokentreff, M5.c_2 scope, A0.E4_2 hostState, E0.b0_2 busyState, int kind) {
        this.kind = kind;
        this.sokentreff = sokentreff;
        this.scope = scope;
        this.hostState = hostState;
        this.busyState = busyState;
    }

    @Override
    public final Object invoke() {
        // The two kinds differ only in the last SokentreffTask argument: kind 0 passes 0 and every
        // other kind passes 1, so kind 5 behaves like kind 1.
        switch (kind) {
            case 0:
                {
                    SokentreffTask task = new SokentreffTask(sokentreff, null, 0);
                    StateLauncher.runTask(scope, hostState, busyState, task);
                    return i5.x_2.a;
                }
            default:
                {
                    SokentreffTask task = new SokentreffTask(sokentreff, null, 1);
                    StateLauncher.runTask(scope, hostState, busyState, task);
                    return i5.x_2.a;
                }
        }
    }
}

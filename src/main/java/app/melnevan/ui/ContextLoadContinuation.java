/*
 * Continuation for refreshOnStartup; only result and label are written here, the other fields are
 * left for that method.
 */
package app.melnevan.ui;

import android.content.Context;

public final class ContextLoadContinuation extends o5.ContinuationImpl {

    public HealthDataFetcher stepState;
    public Context context;
    public String path;
    public Object stepA;
    public Object stepB;
    public Object stepC;
    public Object result;
    public int label;

    public final HealthDataFetcher outer;

    public ContextLoadContinuation(HealthDataFetcher outer, o5.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments go in as null; setting the sign bit keeps the low bits, so label
        // 1 becomes -2147483647.
        return outer.refreshOnStartup(null, this);
    }
}

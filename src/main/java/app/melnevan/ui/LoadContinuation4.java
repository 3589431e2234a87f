/*
 * Carries the suspended state of HealthDataFetcher.readMaxSourceTotal. The public fields keep
 * values across suspension, and resuming calls back into that method with this object as its
 * continuation.
 */
package app.melnevan.ui;

import android.content.SharedPreferences;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// LoadContinuation: holds coroutine state for readMaxSourceTotal
public final class LoadContinuation4 extends ContinuationImpl {
    public Object result;
    public int resumeLabel;

    public s2.b_2 repository;
    public L2.a_2 listener;
    public String token;
    public HealthDataFetcher session;
    public SharedPreferences prefs;

    public final HealthDataFetcher owner;

    public LoadContinuation4(HealthDataFetcher owner, ContinuationImpl completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower label bits intact. readMaxSourceTotal is then
        // re-entered with four nulls, so after resuming, the saved values have to come from this
        // object's fields rather than from the arguments.
        resumeLabel |= Integer.MIN_VALUE;
        return owner.readMaxSourceTotal(null, null, null, null, this);
    }
}

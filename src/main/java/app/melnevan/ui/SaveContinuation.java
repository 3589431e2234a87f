/*
 * Holds the resume state for HealthDataFetcher.hasRecords. It keeps only the result and the label,
 * besides its owner.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;

    public final HealthDataFetcher owner;

    public SaveContinuation(HealthDataFetcher owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Resuming re-enters hasRecords with two nulls and this object, after first setting
        // resumeLabel's sign bit.
        resumeLabel |= Integer.MIN_VALUE;
        return owner.hasRecords(null, null, this);
    }
}

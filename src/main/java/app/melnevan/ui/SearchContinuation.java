/*
 * Continuation state for MelnevanApi.submitCalculation. Resuming stores the result, sets the sign
 * bit of label, and calls submitCalculation again with two nulls and this object.
 */
package app.melnevan.ui;

import o5.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public MelnevanApi api;
    public Object result;
    public int label;
    public final MelnevanApi owner;

    public SearchContinuation(MelnevanApi melnevanApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitCalculation(null, null, this);
    }
}

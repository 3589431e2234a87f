/*
 * Continuation state for MelnevanApi.addMemory. Resuming stores the result, sets the sign bit of
 * label, and calls addMemory again with null and zero arguments and this object.
 */
package app.melnevan.ui;

import o5.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public MelnevanApi api;
    public Object result;
    public int label;
    public final MelnevanApi owner;

    public ResultContinuation(MelnevanApi melnevanApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addMemory(null, 0, this);
    }
}

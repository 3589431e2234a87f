/*
 * Continuation state for MelnevanApi.submitAttemptWithResult. When resumed it stores the result,
 * sets the sign bit of label with Integer.MIN_VALUE, and calls that method again with null and
 * zero arguments and itself as the continuation.
 */
package app.melnevan.ui;

import V5.q_2;
import o5.ContinuationImpl;

public final class LocationContinuation extends ContinuationImpl {
    public q_2 location;
    public Object result;
    public int label;
    public final MelnevanApi owner;

    public LocationContinuation(MelnevanApi melnevanApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitAttemptWithResult(null, null, 0.0d, null, this);
    }
}

/*
 * Keeps MelnevanApi.getPeople's suspended state. repo is kept across the pause, and owner is used
 * to re-enter the call.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// RefreshContinuation: holds coroutine state for getPeople
public final class RefreshContinuation3 extends ContinuationImpl {
    public Object result;
    public int resumeLabel;

    public MelnevanApi repo;
    public final MelnevanApi owner;

    public RefreshContinuation3(MelnevanApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value, sets resumeLabel's sign bit and calls getPeople with null and
        // this object, so the resumed call takes its saved state from here.
        resumeLabel |= Integer.MIN_VALUE;
        return owner.getPeople(null, this);
    }
}

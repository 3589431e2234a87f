/*
 * Saves MelnevanApi.getCategories' suspended state. repo is kept across the pause, and owner is
 * used for re-entry.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// VersionContinuation: holds coroutine state for getCategories
public final class VersionContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public MelnevanApi repo;
    public final MelnevanApi owner;

    public VersionContinuation(MelnevanApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After storing the result and setting the sign bit of resumeLabel, it re-enters
        // getCategories with this object as the only argument.
        resumeLabel |= Integer.MIN_VALUE;
        return owner.getCategories(this);
    }
}

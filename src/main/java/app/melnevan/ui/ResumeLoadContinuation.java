/*
 * Resume state for the static InviteScreensKt.loadInvitation, so it keeps no repository;
 * invokeSuspend saves the result, sets the sign bit and re-enters with two nulls and itself.
 */
package app.melnevan.ui;

/** Continuation state of {@link InviteScreensKt#loadInvitation}. */
public final class ResumeLoadContinuation extends o5.ContinuationImpl {
    public E0.b0_2 stateHolder;
    public int labelBits;
    public Object rawResult;

    public ResumeLoadContinuation(m5.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawResult = result;
        this.labelBits |= Integer.MIN_VALUE;
        return InviteScreensKt.loadInvitation(null, null, this);
    }
}

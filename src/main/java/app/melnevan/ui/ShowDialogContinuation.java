/*
 * Resume state for ResultUtils.requestGoogleIdToken; unlike its siblings it stores the resumed
 * result in a field named dialogState, then sets the sign bit and re-enters with two nulls and
 * itself.
 */
package app.melnevan.ui;

/** Continuation state of {@link ResultUtils#requestGoogleIdToken}. */
public final class ShowDialogContinuation extends o5.ContinuationImpl {
    public Object dialogState;
    public int labelBits;

    public ShowDialogContinuation(m5.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.dialogState = result;
        this.labelBits |= Integer.MIN_VALUE;
        return ResultUtils.requestGoogleIdToken(null, null, this);
    }
}

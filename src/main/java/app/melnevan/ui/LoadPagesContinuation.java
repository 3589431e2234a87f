/*
 * Carries resume state for getGroupDetail: the result of the last suspension goes into rawValue,
 * and pageState holds a MelnevanApi reference alongside the final repository.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#getGroupDetail}. */
public final class LoadPagesContinuation extends o5.ContinuationImpl {
    public Object rawValue;
    public MelnevanApi pageState;
    public int labelBits;
    public final MelnevanApi repository;

    public LoadPagesContinuation(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        // Sets only the sign bit, then re-enters getGroupDetail with a null argument and this
        // state object.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.getGroupDetail(null, this);
    }
}

/*
 * Resume state for getMe, whose re-entry call, unlike the other continuations here, takes no
 * argument besides the continuation itself; invokeSuspend saves the result and sets the sign bit
 * first.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#getMe}. */
public final class ReloadContinuation3 extends o5.ContinuationImpl {
    public Object rawValue;
    public int labelBits;
    /**
     * Never assigned in this class.
     */
    public MelnevanApi stateHolder;
    public final MelnevanApi repository;

    public ReloadContinuation3(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.getMe(this);
    }
}

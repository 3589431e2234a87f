/*
 * Resume state for getGroupPoints: it stores the resumed result in rawValue, ORs Integer.MIN_VALUE
 * into labelBits and calls getGroupPoints again with a null argument and this object.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#getGroupPoints}. */
public final class RefreshContinuation2 extends o5.ContinuationImpl {
    public Object rawValue;
    public int labelBits;
    /**
     * Never assigned by this class itself.
     */
    public MelnevanApi stateHolder;
    public final MelnevanApi repository;

    public RefreshContinuation2(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.getGroupPoints(null, this);
    }
}

/*
 * Resume state for getGroupChallenges: on resumption invokeSuspend records the result in rawValue,
 * sets the sign bit of labelBits without touching the lower bits, and calls getGroupChallenges on
 * the same MelnevanApi with null and this.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#getGroupChallenges}. */
public final class SaveStateContinuation extends o5.ContinuationImpl {
    public Object rawValue;
    public int labelBits;
    public MelnevanApi stateHolder;
    public final MelnevanApi repository;

    public SaveStateContinuation(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.getGroupChallenges(null, this);
    }
}

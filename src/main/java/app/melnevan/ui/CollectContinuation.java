/*
 * Holds resume state for a suspended uploadMultipart call: invokeSuspend stores the resumed
 * result, sets the top bit of labelBits and re-enters uploadMultipart with three nulls and itself.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#uploadMultipart}. */
public final class CollectContinuation extends o5.ContinuationImpl {
    public Object rawValue;
    public int labelBits;
    public final MelnevanApi repository;

    public CollectContinuation(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        // OR-ing keeps the lower bits and sets only the sign bit.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.uploadMultipart(null, null, null, this);
    }
}

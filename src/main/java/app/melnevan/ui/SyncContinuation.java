/*
 * Resume state for getCampaign: invokeSuspend records the resumed result, ORs Integer.MIN_VALUE
 * into labelBits and calls getCampaign on the captured MelnevanApi with two null arguments and
 * itself.
 */
package app.melnevan.ui;

/** Continuation state of {@link MelnevanApi#getCampaign}. */
public final class SyncContinuation extends o5.ContinuationImpl {
    public Object rawValue;
    public int labelBits;
    public MelnevanApi stateHolder;
    public final MelnevanApi repository;

    public SyncContinuation(MelnevanApi melnevanApi, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = melnevanApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.getCampaign(null, null, this);
    }
}

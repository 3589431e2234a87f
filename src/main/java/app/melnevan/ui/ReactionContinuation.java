/*
 * Stores the resumed result and re-enters MelnevanApi.fetchReactions with this object, which keeps
 * result, label and savedOwner across suspensions.
 */
package app.melnevan.ui;

// Continuation of the suspending MelnevanApi.fetchReactions call.
public final class ReactionContinuation extends o5.ContinuationImpl {

    public MelnevanApi savedOwner;

    public Object result;

    public int label;

    public final MelnevanApi owner;

    public ReactionContinuation(MelnevanApi owner, o5.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeping its low bits, before fetchReactions runs again.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.fetchReactions(this);
    }
}

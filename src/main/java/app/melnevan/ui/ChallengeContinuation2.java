/*
 * Stores the resumed result and re-enters MelnevanApi.fetchChallenge with this object as its
 * continuation.
 */
package app.melnevan.ui;

// Continuation of the suspending MelnevanApi.fetchChallenge call.
public final class ChallengeContinuation2 extends o5.ContinuationImpl {

    public MelnevanApi savedOwner;

    public Object result;

    public int label;

    public final MelnevanApi owner;

    public ChallengeContinuation2(MelnevanApi owner, o5.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its low bits; fetchChallenge then gets null as
        // its first argument.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.fetchChallenge(null, this);
    }
}

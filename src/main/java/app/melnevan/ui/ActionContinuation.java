/*
 * Holds the suspended state of a ChallengeApi.getVideoAddress call; on resume, g stores the value,
 * sets label's top bit and calls getVideoAddress again, passing this continuation.
 */
package app.melnevan.ui;

public final class ActionContinuation extends o5.c_2 {
    public Object result;
    public int label;
    public final ChallengeApi repository;
    public ChallengeApi owner;

    public ActionContinuation(ChallengeApi repository, o5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object g(Object value) {
        result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        return repository.getVideoAddress(null, this);
    }
}

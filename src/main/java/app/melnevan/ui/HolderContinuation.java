/*
 * Keeps the suspended state of ChallengeApi.getFriendsForChallenge between suspension and
 * resumption.
 */
package app.melnevan.ui;

public final class HolderContinuation extends o5.c_2 {
    public Object result;
    public int label;
    public final ChallengeApi repository;
    public ChallengeApi owner;

    public HolderContinuation(ChallengeApi repository, o5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object g(Object value) {
        result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // The OR leaves the low 31 bits alone, so label 2 becomes 0x80000002; the call passes null
        // first and this continuation last.
        return repository.getFriendsForChallenge(null, this);
    }
}

/*
 * Keeps the suspended state of ChallengeApi.submitTrackReview across suspension.
 */
package app.melnevan.ui;

public final class PhoneContinuation extends o5.c_2 {
    public Object result;
    public int label;
    public final ChallengeApi repository;
    public ChallengeApi owner;

    public PhoneContinuation(ChallengeApi repository, o5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object g(Object value) {
        result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Setting the top bit keeps the rest of label, e.g. 1 becomes 0x80000001; both leading
        // arguments are null and this continuation comes last.
        return repository.submitTrackReview(null, null, this);
    }
}

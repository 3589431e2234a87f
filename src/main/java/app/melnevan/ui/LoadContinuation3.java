/*
 * Holds the suspended state of a ChallengeApi.completeVideo call; on resume, g records the value,
 * sets label's top bit and calls completeVideo again.
 */
package app.melnevan.ui;

public final class LoadContinuation3 extends o5.c_2 {
    public Object result;
    public int label;
    public final ChallengeApi repository;
    public ChallengeApi owner;

    public LoadContinuation3(ChallengeApi repository, o5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object g(Object value) {
        result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Every argument but this continuation is a placeholder: nulls, 0.0 and two 0L values.
        return repository.completeVideo(null, null, 0.0, null, 0L, 0L, null, this);
    }
}

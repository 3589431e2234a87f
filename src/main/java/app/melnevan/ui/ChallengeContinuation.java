/*
 * Holds the resumed result and a label for MelnevanApi.submitAttempt. g stores the result, sets
 * the sign bit of label, and calls submitAttempt again with null and zero arguments plus itself.
 */
package app.melnevan.ui;

public final class ChallengeContinuation extends o5.c_2 {
    public Object result;
    public int label;
    public final MelnevanApi this$0;

    public ChallengeContinuation(MelnevanApi api, o5.c_2 completion) {
        super(completion);
        this.this$0 = api;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitAttempt(null, 0.0d, null, null, null, this);
    }
}

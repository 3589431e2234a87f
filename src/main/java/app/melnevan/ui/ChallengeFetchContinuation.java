/*
 * Holds the resumed result and a label for MelnevanApi.createGroup. g stores the result, sets the
 * sign bit of label, and calls createGroup again with a null argument plus itself.
 */
package app.melnevan.ui;

public final class ChallengeFetchContinuation extends o5.c_2 {
    public MelnevanApi api;
    public Object result;
    public int label;
    public final MelnevanApi this$0;

    public ChallengeFetchContinuation(MelnevanApi api, o5.c_2 completion) {
        super(completion);
        this.this$0 = api;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createGroup(null, this);
    }
}

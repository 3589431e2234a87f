/*
 * Resumption object for MelnevanApi.submitGpsAttempt: g stores the result it receives and
 * re-enters submitGpsAttempt, passing itself as the last argument.
 */
package app.melnevan.ui;

public final class ThirdStepContinuation extends o5.c_2 {
    public MelnevanApi savedApi;
    public Object result;
    public int label;
    public final MelnevanApi api;

    public ThirdStepContinuation(MelnevanApi api, o5.c_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Setting the sign bit makes label negative whatever it held before; for example, 3
        // becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.api.submitGpsAttempt(null, null, this);
    }
}

/*
 * Resumption object for MelnevanApi.createPremie: g saves the resumed value, sets the sign bit of
 * stateBits, and calls createPremie again with null, 0 and false arguments plus this object.
 */
package app.melnevan.ui;

public final class ParamsContinuation extends o5.c_2 {
    public Object result;
    public int stateBits;
    public final MelnevanApi this$0;

    public ParamsContinuation(MelnevanApi melnevanApi, o5.c_2 continuationImpl) {
        super(continuationImpl);
        this.this$0 = melnevanApi;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.createPremie(null, null, 0, null, null, null, null, false, this);
    }
}

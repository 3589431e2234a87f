/*
 * Resumption object for MelnevanApi.createInvitation: g saves the resumed value in result, sets
 * the sign bit of stateBits, and calls createInvitation again with a null argument and this
 * object.
 */
package app.melnevan.ui;

public final class RepositoryContinuation2 extends o5.c_2 {
    public MelnevanApi repository;
    public Object result;
    public int stateBits;
    public final MelnevanApi this$0;

    public RepositoryContinuation2(MelnevanApi melnevanApi, o5.c_2 continuationImpl) {
        super(continuationImpl);
        this.this$0 = melnevanApi;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.createInvitation(null, this);
    }
}

package app.melnevan.ui;

/**
 * Re-enters MelnevanApi.addSkritt with null, 0L and false, so only this object, through result and
 * label, carries state.
 */
public final class SourceLoadContinuation extends o5.c_2 {
    public MelnevanApi savedApi;
    public Object result;
    public int label;
    public final MelnevanApi api;

    public SourceLoadContinuation(MelnevanApi melnevanApi, o5.c_2 completion) {
        super(completion);
        this.api = melnevanApi;
    }

    @Override
    public final Object g(Object o) {
        result = o;
        // Marks the continuation as resumed before re-entering the suspend function
        label |= 0x80000000;
        return api.addSkritt(null, 0L, false, this);
    }
}

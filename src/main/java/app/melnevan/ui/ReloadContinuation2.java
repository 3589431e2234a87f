package app.melnevan.ui;

/**
 * Suspended-state holder for MelnevanApi.createUnderkategori. Resuming re-enters it with null
 * arguments and this continuation.
 */
public final class ReloadContinuation2 extends o5.ContinuationImpl {

    public MelnevanApi api;
    public Object result;
    public int label;

    public final MelnevanApi repository;

    public ReloadContinuation2(MelnevanApi repository, o5.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.createUnderkategori(null, null, this);
    }
}

package app.melnevan.ui;

/**
 * Suspended-state holder for MelnevanApi.createTicket. Resuming re-enters createTicket with a null
 * argument and this continuation.
 */
public final class ReloadContinuation extends o5.ContinuationImpl {

    public MelnevanApi api;
    public Object result;
    public int label;

    public final MelnevanApi repository;

    public ReloadContinuation(MelnevanApi repository, o5.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.createTicket(null, this);
    }
}

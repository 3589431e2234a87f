package app.melnevan.ui;

/**
 * Suspended-state holder for MelnevanApi.registerVisit. Resuming re-enters it with null arguments
 * and this continuation.
 */
public final class LoadStepContinuation extends o5.ContinuationImpl {

    public MelnevanApi api;
    public Object result;
    public int label;

    public final MelnevanApi repository;

    public LoadStepContinuation(MelnevanApi repository, o5.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.registerVisit(null, null, this);
    }
}

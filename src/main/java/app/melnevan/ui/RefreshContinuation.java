/*
 * Continuation that carries the state of getGroups between suspensions; its api field is not
 * written here and is left for getGroups.
 */
package app.melnevan.ui;

/**
 * Suspended-state holder for MelnevanApi.getGroups. Resuming stores the result and re-enters
 * getGroups.
 */
public final class RefreshContinuation extends o5.ContinuationImpl {

    public MelnevanApi api;
    public Object result;
    public int label;

    public final MelnevanApi repository;

    public RefreshContinuation(MelnevanApi repository, o5.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Unlike the sibling continuations, getGroups takes only the continuation, so no null
        // arguments are passed.
        return repository.getGroups(this);
    }
}

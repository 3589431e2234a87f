package app.melnevan.ui;

/**
 * Holds the result and label of a suspended updateSynlighet call; g hands itself back to that call
 * to resume it.
 */
public final class StepContinuation extends o5.c_2 {
    public final MelnevanApi api;
    public MelnevanApi savedApi;
    public Object result;
    public int label;

    public StepContinuation(MelnevanApi melnevanApi, o5.c_2 continuation) {
        super(continuation);
        this.api = melnevanApi;
    }

    @Override
    public final Object g(Object value) {
        this.result = value;
        // Marks the call as resumed for the suspend function's state machine
        this.label |= Integer.MIN_VALUE;
        return this.api.updateSynlighet(null, this);
    }
}

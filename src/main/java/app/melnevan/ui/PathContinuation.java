/*
 * Holds the suspended state of MelnevanApi.searchChallenges: the api it runs on, a saved api slot,
 * the last result and the state label. Resuming stores the value and calls searchChallenges again
 * with this object.
 */
package app.melnevan.ui;

import java.io.UnsupportedEncodingException;

public final class PathContinuation extends o5.c_2 {
    public final MelnevanApi api;
    public MelnevanApi savedApi;
    public Object result;
    public int label;

    public PathContinuation(MelnevanApi melnevanApi, o5.c_2 continuation) {
        super(continuation);
        this.api = melnevanApi;
    }

    @Override
    public final Object g(Object value) throws UnsupportedEncodingException {
        this.result = value;
        // Marks the call as resumed for the suspend function's state machine
        this.label |= Integer.MIN_VALUE;
        return this.api.searchChallenges(null, this);
    }
}

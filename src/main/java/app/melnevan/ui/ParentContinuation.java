/*
 * Saved state of SessionStore.refreshSession while it is suspended: the store, two saved store
 * slots, the last result and the label. Resuming records the value and calls refreshSession again
 * with this object.
 */
package app.melnevan.ui;

public final class ParentContinuation extends o5.c_2 {
    public final SessionStore store;
    public SessionStore savedStore;
    public SessionStore pendingStore;
    public Object result;
    public int label;

    public ParentContinuation(SessionStore sessionStore, o5.c_2 continuation) {
        super(continuation);
        this.store = sessionStore;
    }

    @Override
    public final Object g(Object value) {
        this.result = value;
        // Marks the call as resumed for the suspend function's state machine
        this.label |= Integer.MIN_VALUE;
        return this.store.refreshSession(this);
    }
}

/*
 * A no-argument callback bound to one SessionStore; invoking it calls logout and returns unit.
 */
package app.melnevan.ui;

public final class DispatchAction implements v5.a_2 {
    public final int variant;
    public final SessionStore store;

    /**
     * variant only chooses a branch in invoke, and every branch performs the same logout.
     */
    public DispatchAction(SessionStore sessionStore, int variant) {
        this.variant = variant;
        this.store = sessionStore;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.store.logout();
                return i5.x_2.a;
            case 1:
                this.store.logout();
                return i5.x_2.a;
            default:
                this.store.logout();
                return i5.x_2.a;
        }
    }
}

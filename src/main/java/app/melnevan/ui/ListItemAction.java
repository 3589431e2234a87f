/*
 * Changes the stored NavigationState on invoke. Most kinds append a destination to its history,
 * while kind 1 calls tilbake instead.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;

public final class ListItemAction implements Function0 {
    public final int kind;
    public final NavigationState navigation;

    public ListItemAction(NavigationState navigationState, int kind) {
        this.kind = kind;
        this.navigation = navigationState;
    }

    @Override // v5.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 2 both append ListDestination.INSTANCE, so they behave the same.
            case 0:
                this.navigation.history.add(ListDestination.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.navigation.tilbake();
                return Unit.INSTANCE;
            case 2:
                this.navigation.history.add(ListDestination.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.navigation.history.add(DetailDestination.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.navigation.history.add(SavedDestination.INSTANCE);
                return Unit.INSTANCE;
            // Any kind above 4 or below 0 appends a fresh EditDestination built with two nulls on
            // every call. The other branches append INSTANCE fields.
            default:
                this.navigation.history.add(new EditDestination(null, null));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Composes an A0.i3_2.h element whose click callback is a ListItemAction over the stored
 * NavigationState. The kind chooses both the icon content and the destination that callback
 * pushes. The callback is kept across invocations: after composer.U with a per-branch key, a new
 * ListItemAction is built and passed to composer.e0 only when composer.h(navigation) returns true
 * or composer.K() returns E0.l_2.a. Otherwise the object from K() is reused, and composer.p(false)
 * follows on both paths.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;
import v5.Function2;

public final class ListBuilderLambda implements Function2 {
    /**
     * Kind 0 maps to ListItemAction kind 0, kind 1 to kind 2, and any other value to kind 4, so
     * the pushed destinations are ListDestination, ListDestination and SavedDestination.
     */
    public final int kind;
    public final NavigationState navigation;

    public ListBuilderLambda(NavigationState navigationState, int kind) {
        this.kind = kind;
        this.navigation = navigationState;
    }

    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    // Only kind 0 also draws MentionSupport.MentionPreview, and it does so before
                    // the button.
                    MentionSupport.MentionPreview(0, composer);
                    composer.U(-267928866);
                    NavigationState navigation = this.navigation;
                    boolean changed = composer.h(navigation);
                    Object remembered = composer.K();
                    // Either condition alone is enough to replace the callback, so a changed
                    // navigation object always gets a new ListItemAction bound to it.
                    if (changed || remembered == E0.l_2.a) {
                        remembered = new ListItemAction(navigation, 0);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.h((Function0) remembered, null, false, null, IconButtonContents.content, composer, 196608, 30);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(1234861688);
                    NavigationState navigation = this.navigation;
                    boolean changed = composer.h(navigation);
                    Object remembered = composer.K();
                    if (changed || remembered == E0.l_2.a) {
                        remembered = new ListItemAction(navigation, 2);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.h((Function0) remembered, null, false, null, ThemeKeys2.themeKeyA, composer, 196608, 30);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            // Any kind other than 0 and 1 lands here and pushes SavedDestination through
            // ListItemAction kind 4.
            default: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(930065764);
                    NavigationState navigation = this.navigation;
                    boolean changed = composer.h(navigation);
                    Object remembered = composer.K();
                    if (changed || remembered == E0.l_2.a) {
                        remembered = new ListItemAction(navigation, 4);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.h((Function0) remembered, null, false, null, NavDestinations.destSaved, composer, 196608, 30);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}

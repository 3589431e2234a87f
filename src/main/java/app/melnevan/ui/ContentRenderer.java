/*
 * Draws one of eight fixed contents through A0.i3_2 with the stored click callback, chosen by
 * kind, each time it is invoked with a composer and a changed flag. Every branch first tests the
 * low two bits of the flag. When they equal 2 and composer.B() returns true, nothing is drawn and
 * composer.P() is called instead. Kind 1 differs from the rest: it calls A0.i3_2.h with
 * ThemeKeys.keyB, and it draws nothing when onClick is null.
 */
package app.melnevan.ui;

import i5.Unit;
import v5.Function0;
import v5.Function2;

public final class ContentRenderer implements Function2 {
    /**
     * Values 0 to 6 each pick a branch; any other value falls into the default branch, which uses
     * ScreenIcon.icon.
     */
    public final int kind;
    /**
     * Passed straight to A0.i3_2; only kind 1 checks it for null, and the other kinds hand it on
     * as it is.
     */
    public final Function0 onClick;

    public ContentRenderer(Function0 onClick, int kind) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) composerArg;
                // Example: a flag of 6 gives 6 & 3 = 2, so the skip path is taken if composer.B()
                // is true; a flag of 5 gives 1 and always draws.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = TextButtonContents.content;
                    // Kinds 0 and 2 to 7 pass this same pair of trailing integers; only the
                    // content argument differs between them.
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    Function0 onClick = this.onClick;
                    // With a null callback, control falls to the break after the if, so neither
                    // drawing nor composer.P() happens.
                    if (onClick != null) {
                        A0.i3_2.h(onClick, null, false, null, ThemeKeys.keyB, composer, 196608, 30);
                        break;
                    }
                } else {
                    composer.P();
                    break;
                }
                break;
            }
            case 2: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = ThemeKeysB.themeKeyOnSurface;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 3: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = ThemeKeysC.themeKeyBody;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 4: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = ThemeKeys2.themeKeyAJ;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 5: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = ThemeKeys2.themeKeyK;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            case 6: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = NavDestinations.destTrash;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    break;
                } else {
                    composer.P();
                    break;
                }
            }
            // Reached for kind 7 and for any value outside 0 to 7.
            default: {
                E0.p_2 composer = (E0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    M0.b_2 content = ScreenIcon.icon;
                    A0.i3_2.m(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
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

/*
 * Emits one line of text through A0.Z4_2.b, chosen by kind: kind 0 shows a heading that depends on
 * whether premie is null, and any other kind shows premie.title.
 */
package app.melnevan.ui;

import app.melnevan.Premie;

public final class PremieDialogContent implements v5.e_2 {
    public final int kind;
    public final Premie premie;

    public PremieDialogContent(Premie premie, int kind) {
        this.kind = kind;
        this.premie = premie;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    E0.p_2 composer = (E0.p_2) composerArg;
                    // Skip when nothing changed and the composer allows skipping
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // A null premie gives "Ny premie" and a non-null one gives "Endre premie";
                        // every other argument matches the call in the other kind.
                        A0.Z4_2.b(premie == null ? "Ny premie" : "Endre premie", null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 131070);
                    }
                    return i5.x_2.a;
                }
            default:
                {
                    E0.p_2 composer = (E0.p_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // premie is dereferenced here with no null check, so any kind other than 0
                        // needs a non-null premie.
                        A0.Z4_2.b(premie.title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                    return i5.x_2.a;
                }
        }
    }
}

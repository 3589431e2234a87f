/*
 * Callback that takes a composer and a changed flag and passes one field of a Utfordringsdetalj to
 * A0.Z4_2.b. Kind 1 passes the title unconditionally. Kinds 0, 2 and all others pass unit, but
 * only when D5.n_2.m0 returns false for it. Every kind first tests changed and B(), and calls P()
 * in place of the Z4_2.b call when both tests hold.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

public final class ChallengeDetailsText implements v5.e_2 {
    public final Utfordringsdetalj utfordringsdetalj;
    public final int kind;

    public ChallengeDetailsText(Utfordringsdetalj utfordringsdetalj, int kind) {
        this.kind = kind;
        this.utfordringsdetalj = utfordringsdetalj;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        E0.p_2 composer = (E0.p_2) composerObject;
        Utfordringsdetalj utfordringsdetalj = this.utfordringsdetalj;
        switch (this.kind) {
            case 0:
                // Only the low two bits of changed are tested: 6 gives 2 and qualifies, while 7
                // gives 3 and does not. Because && short-circuits, B() is called only when those
                // bits equal 2.
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else if (!D5.n_2.m0(utfordringsdetalj.unit)) {
                    // Reached only when m0 returned false for unit, so for other values no Z4_2.b
                    // call is made at all.
                    A0.Z4_2.b(utfordringsdetalj.unit, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            case 1:
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Unlike the other kinds, title is passed with no m0 check.
                    A0.Z4_2.b(utfordringsdetalj.title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            case 2:
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Same guard and call as kind 0, and the default branch repeats it again, so
                    // kind 0 and every kind except 1 behave alike.
                    if (!D5.n_2.m0(utfordringsdetalj.unit)) {
                        A0.Z4_2.b(utfordringsdetalj.unit, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                }
                return i5.x_2.a;
            default:
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    if (!D5.n_2.m0(utfordringsdetalj.unit)) {
                        A0.Z4_2.b(utfordringsdetalj.unit, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                }
                return i5.x_2.a;
        }
    }
}

/*
 * Bridges a two-argument callable to one of two composables chosen by kind. It forwards the stored
 * Utfordringsdetalj and Function0 together with the composer cast from the first argument.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailStep implements Function2 {
    public final int kind;
    public final Utfordringsdetalj challenge;
    public final Function0 action;

    public DetailStep(Utfordringsdetalj challenge, Function0 action, int i, int kind) {
        this.kind = kind;
        this.challenge = challenge;
        this.action = action;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        int kind = this.kind;
        E0.p_2 composer = (E0.p_2) comp;
        // Kinds 0, 1 and 2 call ChallengeComposables.ChallengeDetailContent. Kind 3 and every
        // other value, negatives included, call ChallengeScreens.ChallengeDetailsCard. Every path
        // passes the result of E0.d_2.W(49) as its last argument and returns Unit.
        switch (kind) {
            case 0: {
                int chg = E0.d_2.W(49);
                ChallengeComposables.ChallengeDetailContent(this.challenge, this.action, composer, chg);
                return Unit.INSTANCE;
            }
            case 1: {
                int chg = E0.d_2.W(49);
                ChallengeComposables.ChallengeDetailContent(this.challenge, this.action, composer, chg);
                return Unit.INSTANCE;
            }
            case 2: {
                int chg = E0.d_2.W(49);
                ChallengeComposables.ChallengeDetailContent(this.challenge, this.action, composer, chg);
                return Unit.INSTANCE;
            }
            case 3: {
                int chg = E0.d_2.W(49);
                ChallengeScreens.ChallengeDetailsCard(this.challenge, this.action, composer, chg);
                return Unit.INSTANCE;
            }
            default: {
                int chg = E0.d_2.W(49);
                ChallengeScreens.ChallengeDetailsCard(this.challenge, this.action, composer, chg);
                return Unit.INSTANCE;
            }
        }
    }
}

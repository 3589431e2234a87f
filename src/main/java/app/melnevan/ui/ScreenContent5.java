/*
 * Turns a stored string into a single composable call picked by kind. It passes the string and the
 * composer cast from the first argument, so one class can stand for many screens that each need
 * only a text value.
 */
package app.melnevan.ui;

import app.camera.ChallengeScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Lambda class som tar inn tekst
public final class ScreenContent5 implements Function2 {
    public final int kind;
    public final String text;

    public ScreenContent5(int unused, int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object comp, Object mask) {
        int kind = this.kind;
        E0.p_2 composer = (E0.p_2) comp;
        // Kinds 0 to 2 all call ChallengeScreens.ChallengeScreen. Kind 3 shows VideoPreview, kind
        // 4 the reaction game, kinds 5 to 7 the math, memory and shout screens, kind 9
        // MentionSearch and kind 10 the group details. Every branch returns Unit.
        switch (kind) {
            case 0: {
                int chg = E0.d_2.W(1);
                ChallengeScreens.ChallengeScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 1: {
                int chg = E0.d_2.W(1);
                ChallengeScreens.ChallengeScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 2: {
                int chg = E0.d_2.W(1);
                ChallengeScreens.ChallengeScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 3: {
                int chg = E0.d_2.W(1);
                ChallengeScreensKt.VideoPreview(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 4: {
                int chg = E0.d_2.W(1);
                ChallengeComposables.ReactionGame(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 5: {
                int chg = E0.d_2.W(1);
                BrainGameScreens.mathScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 6: {
                int chg = E0.d_2.W(1);
                BrainGameScreens.memoryScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 7: {
                int chg = E0.d_2.W(1);
                BrainGameScreens.shoutScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            // Kind 8 is the only branch that passes E0.d_2.W(7) instead of E0.d_2.W(1), here to
            // sectionHeader. Moving a screen between branches means keeping the value its target
            // receives.
            case 8: {
                int chg = E0.d_2.W(7);
                ChallengeScreens2.sectionHeader(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 9: {
                int chg = E0.d_2.W(1);
                MentionSupport.MentionSearch(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            case 10: {
                int chg = E0.d_2.W(1);
                GruppeUi.showGroupDetails(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            // Kind 11 and any other value, negatives included, go to
            // ChallengeScreensKt.ChallengeScreen from app.camera. Despite the shared name, this is
            // a different function from the ChallengeScreens.ChallengeScreen used by kinds 0 to 2.
            case 11: {
                int chg = E0.d_2.W(1);
                ChallengeScreensKt.ChallengeScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
            default: {
                int chg = E0.d_2.W(1);
                ChallengeScreensKt.ChallengeScreen(this.text, composer, chg);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Wraps a Utfordringsdetalj and two callbacks, and on invocation with a composer shows
 * ChallengeScreensKt.showChallengeEditor with them. The mode field picks a switch branch, but both
 * branches make the same call with W(433), so every mode value gives the same result.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

public final class ChallengeRowContent implements v5.Function2 {
    public final int mode;
    public final Utfordringsdetalj challenge;
    public final v5.Function0 onFirst;
    public final v5.Function0 onSecond;
    /**
     * Argument i is not kept; the last argument, i1, becomes mode.
     */
    public ChallengeRowContent(Utfordringsdetalj utfordringsdetalj, v5.Function0 function0, v5.Function0 function02, int i, int i1) {
        this.mode = i1;
        this.challenge = utfordringsdetalj;
        this.onFirst = function0;
        this.onSecond = function02;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        switch (this.mode) {
            case 0:
                int changedFlags = E0.d_2.W(433);
                ChallengeScreensKt.showChallengeEditor(this.challenge, this.onFirst, this.onSecond, composer, changedFlags);
                return i5.Unit.INSTANCE;
            default:
                int changedFlags2 = E0.d_2.W(433);
                ChallengeScreensKt.showChallengeEditor(this.challenge, this.onFirst, this.onSecond, composer, changedFlags2);
                return i5.Unit.INSTANCE;
        }
    }
}

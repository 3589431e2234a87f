/*
 * Handles an action for one named row: it clears state, then asks ChallengeScreens2.findResultRow
 * whether the details and the SessionStore hold a row for rowName, and if so adds one to counter.
 * Both switch branches are identical, so kind does not change the outcome.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

public final class ScoreAction implements v5.Function0 {
    public final int kind;
    public final String rowName;
    public final E0.b0_2 state;
    public final Utfordringsdetalj details;
    public final SessionStore repository;
    public final E0.b0_2 counter;
    public ScoreAction(String str, E0.b0_2 mutableState, Utfordringsdetalj utfordringsdetalj, SessionStore sessionStore, E0.b0_2 mutableState2, int i) {
        this.kind = i;
        this.rowName = str;
        this.state = mutableState;
        this.details = utfordringsdetalj;
        this.repository = sessionStore;
        this.counter = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                Utfordringsdetalj utfordringsdetalj = this.details;
                SessionStore sessionStore = this.repository;
                String str = this.rowName;
                // state is cleared first, whatever the lookup returns. A null result leaves
                // counter untouched; for example, a counter at 2 becomes 3 only when a row is
                // found.
                if (ChallengeScreens2.findResultRow(utfordringsdetalj, sessionStore, str) != null) {
                    E0.b0_2 mutableState = this.counter;
                    // intState reads the current value and the incremented Integer is stored back,
                    // so each call that finds a row adds exactly one.
                    mutableState.setValue(Integer.valueOf(ChallengeScreens2.intState(mutableState) + 1));
                }
                return i5.Unit.INSTANCE;
            default:
                this.state.setValue(null);
                Utfordringsdetalj utfordringsdetalj2 = this.details;
                SessionStore sessionStore2 = this.repository;
                String str2 = this.rowName;
                if (ChallengeScreens2.findResultRow(utfordringsdetalj2, sessionStore2, str2) != null) {
                    E0.b0_2 mutableState2 = this.counter;
                    mutableState2.setValue(Integer.valueOf(ChallengeScreens2.intState(mutableState2) + 1));
                }
                return i5.Unit.INSTANCE;
        }
    }
}

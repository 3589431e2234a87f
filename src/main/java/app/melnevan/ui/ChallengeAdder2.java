/*
 * Adds one UtfordringDetalj, built from the challenge's id and the stored name, to the
 * NavigationState's history list on each invoke, and returns Unit so it can serve as a Function0
 * callback.
 */
package app.melnevan.ui;

import app.melnevan.Utfordring;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChallengeAdder2 implements Function0 {
    public final int kind;
    public final NavigationState state;
    public final Utfordring challenge;
    public final String name;

    public ChallengeAdder2(NavigationState state, Utfordring challenge, String name, int kind) {
        this.kind = kind;
        this.state = state;
        this.challenge = challenge;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same add, so any kind value, negative ones included, gives the
        // same result. Each call appends one new entry, so invoking twice leaves two entries.
        switch (kind) {
            case 0:
                // Legg til UtfordringDetalj i state.history
                state.getHistorikk().add(new UtfordringDetalj(challenge.getId(), name));
                return Unit.INSTANCE;
            default:
                state.getHistorikk().add(new UtfordringDetalj(challenge.getId(), name));
                return Unit.INSTANCE;
        }
    }
}

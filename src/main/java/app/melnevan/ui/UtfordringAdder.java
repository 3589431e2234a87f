/*
 * Function0 that adds a new UtfordringDetalj, built from a stored Utfordringsdetalj's id, to the
 * history of a NavigationState; kinds 0, 1 and any other value do the same thing.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

import kotlin.Unit;

public final class UtfordringAdder implements kotlin.jvm.functions.Function0 {
    public final NavigationState navigation;
    public final Utfordringsdetalj challenge;
    public final int kind;

    public UtfordringAdder(NavigationState navigation, Utfordringsdetalj challenge, int i) {
        this.kind = i;
        this.navigation = navigation;
        this.challenge = challenge;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A fresh entry is built from the challenge id at invoke time; it names no group.
                UtfordringDetalj item = new UtfordringDetalj(challenge.getId(), null);
                // Each call adds another entry, since a new object is built every time and nothing
                // checks the history first.
                navigation.getHistorikk().add(item);
                return Unit.INSTANCE;
            case 1:
                UtfordringDetalj item2 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item2);
                return Unit.INSTANCE;
            default:
                UtfordringDetalj item3 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item3);
                return Unit.INSTANCE;
        }
    }
}

package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

import i5.Unit;

/**
 * Opens a challenge detail by pushing a UtfordringDetalj onto the navigation history. All kind
 * values push the same entry.
 */
public final class UtfordringAdder implements v5.Function0 {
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
                // A fresh entry is built from the challenge id and title at invoke time.
                UtfordringDetalj item = new UtfordringDetalj(challenge.id, challenge.title);
                navigation.history.add(item);
                return Unit.INSTANCE;
            case 1:
                UtfordringDetalj item2 = new UtfordringDetalj(challenge.id, challenge.title);
                navigation.history.add(item2);
                return Unit.INSTANCE;
            default:
                UtfordringDetalj item3 = new UtfordringDetalj(challenge.id, challenge.title);
                navigation.history.add(item3);
                return Unit.INSTANCE;
        }
    }
}

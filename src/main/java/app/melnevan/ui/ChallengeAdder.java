/*
 * Function0 that adds a detail entry for a stored Utfordring to the history of a NavigationState.
 * It keeps both objects by reference, so the id is read and the history changed only when invoke
 * runs, never at construction.
 */
package app.melnevan.ui;

import app.melnevan.Utfordring;

import kotlin.Unit;

public final class ChallengeAdder implements kotlin.jvm.functions.Function0 {
    public final NavigationState navigation;
    public final Utfordring challenge;
    public final int kind;

    /**
     * The int argument comes last but is stored as kind; a null challenge is accepted here and
     * fails only when invoke calls getId.
     */
    public ChallengeAdder(NavigationState navigation, Utfordring challenge, int i) {
        this.kind = i;
        this.navigation = navigation;
        this.challenge = challenge;
    }

    @Override
    public final Object invoke() {
        // Every branch, kinds 0 to 5 and any other value, builds an UtfordringDetalj from the
        // challenge id with a null second argument and adds it, so kind 3 and kind 99 act alike.
        switch (this.kind) {
            case 0:
                UtfordringDetalj item = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item);
                return Unit.INSTANCE;
            case 1:
                UtfordringDetalj item2 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item2);
                return Unit.INSTANCE;
            case 2:
                UtfordringDetalj item3 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item3);
                return Unit.INSTANCE;
            case 3:
                UtfordringDetalj item4 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item4);
                return Unit.INSTANCE;
            case 4:
                UtfordringDetalj item5 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item5);
                return Unit.INSTANCE;
            case 5:
                UtfordringDetalj item6 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item6);
                return Unit.INSTANCE;
            default:
                UtfordringDetalj item7 = new UtfordringDetalj(challenge.getId(), null);
                navigation.getHistorikk().add(item7);
                return Unit.INSTANCE;
        }
    }
}

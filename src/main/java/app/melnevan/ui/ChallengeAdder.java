package app.melnevan.ui;

import app.melnevan.Utfordring;

import i5.Unit;

/**
 * Opens a challenge by pushing a ChallengeRoute onto the navigation history. The route carries the
 * challenge id and a null second argument.
 */
public final class ChallengeAdder implements v5.Function0 {
    public final NavigationState navigation;
    public final Utfordring challenge;
    public final int kind;

    public ChallengeAdder(NavigationState navigation, Utfordring challenge, int i) {
        this.kind = i;
        this.navigation = navigation;
        this.challenge = challenge;
    }

    @Override
    public final Object invoke() {
        // Kind values 0 to 5 and any other value all push an identical route, so kind changes
        // nothing here.
        switch (this.kind) {
            case 0:
                ChallengeRoute item = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item);
                return Unit.INSTANCE;
            case 1:
                ChallengeRoute item2 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item2);
                return Unit.INSTANCE;
            case 2:
                ChallengeRoute item3 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item3);
                return Unit.INSTANCE;
            case 3:
                ChallengeRoute item4 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item4);
                return Unit.INSTANCE;
            case 4:
                ChallengeRoute item5 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item5);
                return Unit.INSTANCE;
            case 5:
                ChallengeRoute item6 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item6);
                return Unit.INSTANCE;
            default:
                ChallengeRoute item7 = new ChallengeRoute(challenge.id, null);
                navigation.history.add(item7);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A no-argument callback that, when invoked, passes scopeHolder, navigator and a new
 * ChallengeSuspendLambda to Coroutines.sendMessage and then returns i5.x_2.a. The lambda holds the
 * challenge and the onDone callback.
 */
package app.melnevan.ui;

import app.melnevan.Utfordring;

public final class ChallengeOpener implements v5.a_2 {
    public final Utfordring challenge;
    public final v5.a_2 onDone;
    public final A0.E4_2 navigator;
    public final M5.c_2 scopeHolder;
    public final int index;

    public ChallengeOpener(M5.c_2 scopeHolder, A0.E4_2 messageSender, Utfordring utfordring, v5.a_2 function0, int i) {
        super();
        this.index = i;
        this.scopeHolder = scopeHolder;
        this.navigator = messageSender;
        this.challenge = utfordring;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        // Index 0 builds the lambda with mode 0. Every other index, not just 1, builds it with
        // mode 1.
        switch (this.index) {
            case 0:
                Coroutines.sendMessage(this.scopeHolder, this.navigator, new ChallengeSuspendLambda(this.challenge, this.onDone, null, 0));
                return i5.x_2.a;
            default:
                Coroutines.sendMessage(this.scopeHolder, this.navigator, new ChallengeSuspendLambda(this.challenge, this.onDone, null, 1));
                return i5.x_2.a;
        }
    }
}

/*
 * A no-argument callback with two uses, chosen by which constructor built it. The Context and Sted
 * constructor sets variant 0; invoking it then calls ChallengeComposables.loadPlaceAddress with
 * three states, the scope, the context and the Sted. The NavigationState constructor sets variant
 * 1; invoking it then launches a LoadCoroutine over four states through
 * CampaignComponents.sendMessage.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Sted;

public final class SearchRunner implements v5.a_2 {
    public final int variant;
    public final M5.c_2 scope;
    public final A0.E4_2 messageSender;
    /**
     * Holds a Context under variant 0 and a NavigationState under variant 1; invoke casts it back
     * to match.
     */
    public final Object host;
    public final E0.b0_2 firstState;
    public final E0.b0_2 secondState;
    public final E0.b0_2 thirdState;
    /**
     * Holds a Sted under variant 0 and a fourth mutable state under variant 1.
     */
    public final Object extra;

    public SearchRunner(A0.E4_2 messageSender, E0.b0_2 mutableState, E0.b0_2 mutableState2, E0.b0_2 mutableState3, M5.c_2 scopeHolder, Context context, Sted sted) {
        this.variant = 0;
        this.scope = scopeHolder;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.messageSender = messageSender;
        this.host = context;
        this.extra = sted;
        this.thirdState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                M5.c_2 scopeHolder = this.scope;
                E0.b0_2 mutableState = this.firstState;
                // These casts rely on variant matching the constructor used; if the field contents
                // and variant disagree, the cast throws ClassCastException.
                Sted sted = (Sted) this.extra;
                ChallengeComposables.loadPlaceAddress(this.messageSender, mutableState, this.secondState, this.thirdState, scopeHolder, (Context) this.host, sted);
                return i5.x_2.a;
            default:
                LoadCoroutine coroutine = new LoadCoroutine((NavigationState) this.host, this.firstState, this.secondState, this.thirdState, (E0.b0_2) this.extra, null);
                CampaignComponents.sendMessage(this.scope, this.messageSender, coroutine);
                return i5.x_2.a;
        }
    }

    /**
     * Sets variant 1, so invoke takes the default branch.
     */
    public SearchRunner(A0.E4_2 messageSender, E0.b0_2 mutableState, E0.b0_2 mutableState2, E0.b0_2 mutableState3, E0.b0_2 mutableState4, M5.c_2 scopeHolder, NavigationState navigationState) {
        this.variant = 1;
        this.messageSender = messageSender;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.extra = mutableState4;
        this.scope = scopeHolder;
        this.host = navigationState;
    }
}

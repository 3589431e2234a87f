/*
 * A click handler that launches a FeedRefreshCoroutine for one key, target and mutable state. It
 * hands the coroutine to CampaignComponents.sendMessage together with the held scope and message
 * sender. The two variants differ only in the last number given to the coroutine: 2 for variant 0
 * and 1 for any other variant.
 */
package app.melnevan.ui;

public final class PlaceMessage implements v5.a_2 {
    public final int variant;
    public final M5.c_2 scope;
    public final A0.E4_2 messageSender;
    public final String key;
    public final O0.t_2 target;
    public final E0.b0_2 state;

    /**
     * All fields are fixed at construction, so each invocation builds a new coroutine from the
     * same inputs.
     */
    public PlaceMessage(M5.c_2 scopeHolder, A0.E4_2 messageSender, String key, O0.t_2 target, E0.b0_2 mutableState, int variant) {
        this.variant = variant;
        this.scope = scopeHolder;
        this.messageSender = messageSender;
        this.key = key;
        this.target = target;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                O0.t_2 target = this.target;
                E0.b0_2 mutableState = this.state;
                FeedRefreshCoroutine feedRefreshCoroutine = new FeedRefreshCoroutine(this.key, target, mutableState, null, 2);
                CampaignComponents.sendMessage(this.scope, this.messageSender, feedRefreshCoroutine);
                return i5.x_2.a;
            default:
                O0.t_2 target2 = this.target;
                E0.b0_2 mutableState2 = this.state;
                FeedRefreshCoroutine feedRefreshCoroutine2 = new FeedRefreshCoroutine(this.key, target2, mutableState2, null, 1);
                CampaignComponents.sendMessage(this.scope, this.messageSender, feedRefreshCoroutine2);
                return i5.x_2.a;
        }
    }
}

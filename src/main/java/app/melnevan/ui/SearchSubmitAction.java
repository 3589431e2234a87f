/*
 * Submit action for a report about a user. On invoke it sets the sending flag to true, then builds
 * a SubmitReportCoroutine from the category, the description, the reported user, both callbacks,
 * the message sender and all four states, and passes it to CampaignComponents.sendMessage with the
 * stored scope.
 */
package app.melnevan.ui;

import E0.MutableState;
import app.melnevan.Bruker;
import i5.Unit;
import v5.Function0;

import java.util.List;

public final class SearchSubmitAction implements Function0 {
    public final String category;
    public final MutableState errorState;
    public final Function0 onDismissed;
    public final Function0 onSubmitted;
    public final A0.E4_2 messageSender;
    public final MutableState navigator;
    public final M5.c_2 scope;
    public final MutableState sending;
    public final MutableState successState;

    public final String description;
    public final Bruker reportedUser;

    /**
     * Parameters arrive in a different order from the fields; the three states after messageSender
     * are sending, error and success, in that order.
     */
    public SearchSubmitAction(A0.E4_2 messageSender, MutableState sending, MutableState errorState, MutableState successState, MutableState navigator, M5.c_2 scope, Bruker reportedUser, String category, String description, Function0 onSubmitted, Function0 onDismissed) {
        this.scope = scope;
        this.messageSender = messageSender;
        this.sending = sending;
        this.category = category;
        this.description = description;
        this.reportedUser = reportedUser;
        this.onSubmitted = onSubmitted;
        this.onDismissed = onDismissed;
        this.errorState = errorState;
        this.successState = successState;
        this.navigator = navigator;
    }

    @Override // v5.Function0
    public final Object invoke() {
        List categories = Constants.reportCategories;
        // sending becomes true before the coroutine object is built, and this action itself never
        // resets it.
        this.sending.setValue(Boolean.TRUE);
        CampaignComponents.sendMessage(this.scope, this.messageSender, new SubmitReportCoroutine(this.category, this.description, this.reportedUser, this.onSubmitted, this.onDismissed, this.messageSender, this.errorState, this.successState, this.navigator, this.sending, null));
        return Unit.INSTANCE;
    }
}

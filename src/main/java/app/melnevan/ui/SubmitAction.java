/*
 * Starts a premium submission when invoked. It first turns the loading state on, then hands three
 * things to CampaignComponents.sendMessage: the coroutine scope, the SnackbarHostState, and a new
 * SubmitPremieAction. That action carries the callback, title, premium, limit and six
 * MutableStates.
 */
package app.melnevan.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import app.melnevan.Premie;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

// SubmitAction: sets loading and launches a coroutine with the callbacks
public final class SubmitAction implements Function0 {
    public final CoroutineScope scope;
    public final SnackbarHostState repository;
    public final MutableState loading;
    public final Function1 onDone;
    /**
     * Filled from the constructor's filter argument and forwarded to SubmitPremieAction as its
     * second value.
     */
    public final String title;
    public final Premie premium;
    public final Integer limit;
    public final MutableState visible;
    public final MutableState expanded;
    public final MutableState dismissed;
    public final MutableState selected;
    public final MutableState pending;

    public SubmitAction(
            SnackbarHostState repository,
            MutableState loading,
            MutableState visible,
            MutableState expanded,
            MutableState dismissed,
            MutableState selected,
            MutableState pending,
            CoroutineScope scope,
            Premie premium,
            Integer limit,
            String filter,
            Function1 onDone
    ) {
        this.scope = scope;
        this.repository = repository;
        this.loading = loading;
        this.onDone = onDone;
        this.title = filter;
        this.premium = premium;
        this.limit = limit;
        this.visible = visible;
        this.expanded = expanded;
        this.dismissed = dismissed;
        this.selected = selected;
        this.pending = pending;
    }

    @Override
    public final Object invoke() {
        LinkedHashMap cache = ChallengeScreensKt.imageCache;
        // Loading is set to true before sendMessage runs, so the busy state is already in place
        // when the launched work begins. The same loading object is also passed into
        // SubmitPremieAction as the last state, so that work holds it too. Nothing here checks
        // loading first, so calling invoke twice starts two submissions.
        loading.setValue(true);
        // Launch coroutine
        CampaignComponents.sendMessage(scope, repository, new SubmitPremieAction(onDone, title, premium, limit, visible, expanded, dismissed, selected, pending, loading, null));
        return Unit.INSTANCE;
    }
}

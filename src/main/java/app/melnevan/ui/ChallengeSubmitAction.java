/*
 * Runs when a submit is triggered: it sets the loading state to true, then passes the coroutine
 * scope, the snackbar host state and a new SporInnSuspendLambda to CampaignComponents.sendMessage.
 * The lambda receives the callback, the onDone bytes, the details, the score, the error state and
 * the same loading state object. This class never sets loading back to false itself, and invoke
 * returns Unit right after the sendMessage call.
 */
package app.melnevan.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import app.melnevan.ForsokSvar;
import app.melnevan.Utfordringsdetalj;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ChallengeSubmitAction implements Function0<Unit> {
    public final CoroutineScope viewModel;
    public final SnackbarHostState repository;
    public final MutableState<Boolean> loading;
    public final Function1<ForsokSvar, Unit> callback;
    public final NamedBytes onDone;
    public final Utfordringsdetalj details;
    /**
     * Boxed, so a null score is passed through as is rather than unboxed here.
     */
    public final Double score;
    public final MutableState<String> error;
    public ChallengeSubmitAction(CoroutineScope challengeActions, SnackbarHostState challengeRepository, MutableState<Boolean> loading, Function1<ForsokSvar, Unit> callback, NamedBytes onDone, Utfordringsdetalj details, Double score, MutableState<String> error) {
        this.viewModel = challengeActions;
        this.repository = challengeRepository;
        this.loading = loading;
        this.callback = callback;
        this.onDone = onDone;
        this.details = details;
        this.score = score;
        this.error = error;
    }

    @Override
    public final Unit invoke() {
        MutableState<Boolean> mutableState = this.loading;
        // Set before sendMessage is called, so the state already reads true when the lambda is
        // built and handed off.
        mutableState.setValue(Boolean.TRUE);
        Utfordringsdetalj utfordringsdetalj = this.details;
        MutableState<String> mutableState2 = this.error;
        Function1<ForsokSvar, Unit> function1 = this.callback;
        NamedBytes namedBytes = this.onDone;
        Double d = this.score;
        CampaignComponents.sendMessage(this.viewModel, this.repository, new SporInnSuspendLambda(function1, namedBytes, utfordringsdetalj, d, mutableState2, mutableState));
        return Unit.INSTANCE;
    }
}

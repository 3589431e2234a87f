package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

public final class ChallengeSubmitAction implements v5.Function0 {
    public final M5.c_2 viewModel;
    public final A0.E4_2 repository;
    public final E0.b0_2 loading;
    public final v5.c_2 callback;
    public final NamedBytes onDone;
    public final Utfordringsdetalj details;
    public final Double score;
    public final E0.b0_2 error;
    public ChallengeSubmitAction(M5.c_2 challengeActions, A0.E4_2 challengeRepository, E0.b0_2 loading, v5.c_2 callback, NamedBytes onDone, Utfordringsdetalj details, Double score, E0.b0_2 error) {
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
    public final Object invoke() {
        E0.b0_2 mutableState = this.loading;
        // loading is already true when sendMessage is called.
        mutableState.setValue(Boolean.TRUE);
        Utfordringsdetalj utfordringsdetalj = this.details;
        E0.b0_2 mutableState2 = this.error;
        v5.c_2 function1 = this.callback;
        NamedBytes namedBytes = this.onDone;
        Double d = this.score;
        // The lambda takes its arguments in a different order from the fields: callback, onDone,
        // details, score, error, then loading.
        CampaignComponents.sendMessage(this.viewModel, this.repository, new SporInnSuspendLambda(function1, namedBytes, utfordringsdetalj, d, mutableState2, mutableState, null));
        return i5.Unit.INSTANCE;
    }
}

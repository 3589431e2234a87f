/*
 * Zero-argument callback that hands the stored view model and navigation controller, plus a
 * freshly built coroutine object, to one of two launch helpers. Which helper runs depends on kind.
 * Kind 0 goes to CampaignComponents.sendMessage with a ScreenActionCoroutine. Every other kind
 * goes to GruppeUi.buildGroupDisplay with a BrukerCoroutine whose last argument depends on the
 * kind. ComposableSection creates these with kinds 0 through 4.
 */
package app.melnevan.ui;

import app.melnevan.Bruker;

public final class ActionCallback implements v5.a_2 {
    /**
     * Selects the branch in invoke. Values 0 to 3 have their own case, and any other value, such
     * as 4 or a negative number, falls to default.
     */
    public final int kind;
    public final E0.b0_2 $expanded$delegate;
    public final A0.E4_2 $navController;
    public final Bruker $user;
    public final M5.c_2 $viewModel;

    public ActionCallback(int kind, A0.E4_2 navController, E0.b0_2 expanded, M5.c_2 viewModel, Bruker user) {
        this.kind = kind;
        this.$user = user;
        this.$viewModel = viewModel;
        this.$navController = navController;
        this.$expanded$delegate = expanded;
    }

    /**
     * This shorter form always sets kind to 0. Its parameter order differs from the five-argument
     * constructor, so arguments cannot be moved between the two blindly.
     */
    public ActionCallback(M5.c_2 viewModel, A0.E4_2 navController, Bruker user, E0.b0_2 expanded) {
        this.kind = 0;
        this.$viewModel = viewModel;
        this.$navController = navController;
        this.$user = user;
        this.$expanded$delegate = expanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Each call builds a new coroutine object, so nothing carries over between
                // invocations. Every branch returns i5.x_2.a.
                ScreenActionCoroutine screenActionCoroutine = new ScreenActionCoroutine(this.$user, this.$expanded$delegate, null);
                CampaignComponents.sendMessage(this.$viewModel, this.$navController, screenActionCoroutine);
                return i5.x_2.a;
            }
            case 1: {
                // Cases 1, 2, 3 and default pass 0, 1, 2 and 3 to BrukerCoroutine. For kinds 1 to
                // 4 that is the kind minus one, so kind 4 reaches default and passes 3.
                BrukerCoroutine brukerCoroutine = new BrukerCoroutine(this.$user, null, 0);
                M5.c_2 viewModel = this.$viewModel;
                E0.b0_2 expanded = this.$expanded$delegate;
                GruppeUi.buildGroupDisplay(viewModel, this.$navController, expanded, brukerCoroutine);
                return i5.x_2.a;
            }
            case 2: {
                BrukerCoroutine brukerCoroutine = new BrukerCoroutine(this.$user, null, 1);
                M5.c_2 viewModel = this.$viewModel;
                E0.b0_2 expanded = this.$expanded$delegate;
                GruppeUi.buildGroupDisplay(viewModel, this.$navController, expanded, brukerCoroutine);
                return i5.x_2.a;
            }
            case 3: {
                BrukerCoroutine brukerCoroutine = new BrukerCoroutine(this.$user, null, 2);
                M5.c_2 viewModel = this.$viewModel;
                E0.b0_2 expanded = this.$expanded$delegate;
                GruppeUi.buildGroupDisplay(viewModel, this.$navController, expanded, brukerCoroutine);
                return i5.x_2.a;
            }
            default: {
                BrukerCoroutine brukerCoroutine = new BrukerCoroutine(this.$user, null, 3);
                M5.c_2 viewModel = this.$viewModel;
                E0.b0_2 expanded = this.$expanded$delegate;
                GruppeUi.buildGroupDisplay(viewModel, this.$navController, expanded, brukerCoroutine);
                return i5.x_2.a;
            }
        }
    }
}

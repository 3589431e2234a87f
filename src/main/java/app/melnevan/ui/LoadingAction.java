package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Utfordringsdetalj;

/**
 * Action that hides the result, marks the upload as running, and hands the work to a
 * ChallengeStarter launched with scope.
 */
public final class LoadingAction implements v5.a_2 {
    public final boolean $bypassUpload;
    public final Utfordringsdetalj $challenge;
    public final Context $context;
    public final v5.a_2 $onDismiss;
    public final G5.w $scope;
    public final E0.b0_2 $shownDetail$delegate;
    public final E0.b0_2 $showResult;
    public final E0.b0_2 $uploading$delegate;
    public final A0.E4_2 $navController;

    public LoadingAction(A0.E4_2 navController, E0.b0_2 showResult, E0.b0_2 uploading, E0.b0_2 shownDetail, G5.w scope, Context context, Utfordringsdetalj challenge, v5.a_2 onDismiss, boolean bypassUpload) {
        this.$showResult = showResult;
        this.$scope = scope;
        this.$navController = navController;
        this.$uploading$delegate = uploading;
        this.$bypassUpload = bypassUpload;
        this.$challenge = challenge;
        this.$context = context;
        this.$onDismiss = onDismiss;
        this.$shownDetail$delegate = shownDetail;
    }

    @Override
    public final Object invoke() {
        this.$showResult.setValue(Boolean.FALSE);
        E0.b0_2 uploading = this.$uploading$delegate;
        // Set before the ChallengeStarter is created and sent, so uploading already reads true
        // when the work starts. The same holder is passed to the starter.
        uploading.setValue(Boolean.TRUE);
        ChallengeStarter challengeStarter = new ChallengeStarter(this.$bypassUpload, this.$challenge, this.$context, this.$onDismiss, this.$shownDetail$delegate, uploading, null);
        CampaignComponents.sendMessage(this.$scope, this.$navController, challengeStarter);
        return i5.x_2.a;
    }
}

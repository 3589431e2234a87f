/*
 * No-argument action that starts a challenge step. It clears showResult, sets uploading to true,
 * and then hands a ChallengeStarter to CampaignComponents.sendMessage together with the captured
 * scope and $navController.
 */
package app.melnevan.ui;

import android.content.Context;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import app.melnevan.Utfordringsdetalj;

public final class LoadingAction implements Function0 {
    public final boolean $bypassUpload;
    public final Utfordringsdetalj $challenge;
    public final Context $context;
    public final Function0 $onDismiss;
    public final CoroutineScope $scope;
    public final MutableState $shownDetail$delegate;
    public final MutableState $showResult;
    public final MutableState $uploading$delegate;
    public final SnackbarHostState $navController;

    public LoadingAction(SnackbarHostState navController, MutableState showResult, MutableState uploading, MutableState shownDetail, CoroutineScope scope, Context context, Utfordringsdetalj challenge, Function0 onDismiss, boolean bypassUpload) {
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
        // Both state writes happen before sendMessage is called, so anything reading showResult or
        // uploading sees the new values as soon as invoke returns.
        this.$showResult.setValue(Boolean.FALSE);
        MutableState uploading = this.$uploading$delegate;
        uploading.setValue(Boolean.TRUE);
        // ChallengeStarter receives the same uploading state object that was just set, along with
        // bypassUpload, the challenge, the context, onDismiss and shownDetail. Its last argument
        // is null.
        ChallengeStarter challengeStarter = new ChallengeStarter(this.$bypassUpload, this.$challenge, this.$context, this.$onDismiss, this.$shownDetail$delegate, uploading, null);
        CampaignComponents.sendMessage(this.$scope, this.$navController, challengeStarter);
        return Unit.INSTANCE;
    }
}

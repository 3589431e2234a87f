/*
 * Function0 with two behaviours picked by constructor: kind 0 checks fine location permission and
 * either queues a LocationLookup or asks for permissions, and kind 1 raises a flag and queues a
 * challenge submission. Both hand their work to CampaignComponents.sendMessage with the stored
 * scope and SnackbarHostState. The Object fields subject, extra and location, and the three
 * MutableState fields, hold different things per kind, so only the matching branch may read them.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Sted;
import app.melnevan.Utfordringsdetalj;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import java.time.format.DateTimeFormatter;

public final class PermissionRequester implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final SnackbarHostState sender;
    public final MutableState state;
    public final Function1 callback;
    public final Object subject;
    public final Object extra;
    public final Object location;
    public final MutableState stateA;
    public final MutableState stateB;

    /**
     * Sets kind 0: the Context goes into subject, the launcher into extra and the Sted into
     * location, while the three states keep their argument order in state, stateA and stateB.
     */
    public PermissionRequester(Context context, ActivityResultLauncher launcher, CoroutineScope scopeHolder, SnackbarHostState messageSender, Function1 function1, Sted sted, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 0;
        this.subject = context;
        this.extra = launcher;
        this.scope = scopeHolder;
        this.sender = messageSender;
        this.callback = function1;
        this.location = sted;
        this.state = mutableState;
        this.stateA = mutableState2;
        this.stateB = mutableState3;
    }

    /**
     * Sets kind 1: the Utfordringsdetalj goes into subject, the Double into extra and the
     * PositionChecker into location; here the first MutableState is the one invoke sets to true.
     */
    public PermissionRequester(CoroutineScope scopeHolder, SnackbarHostState messageSender, MutableState mutableState, Function1 function1, Utfordringsdetalj utfordringsdetalj, Double d, PositionChecker currentLocation, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 1;
        this.scope = scopeHolder;
        this.sender = messageSender;
        this.state = mutableState;
        this.callback = function1;
        this.subject = utfordringsdetalj;
        this.extra = d;
        this.location = currentLocation;
        this.stateA = mutableState2;
        this.stateB = mutableState3;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = scope;
        Object locationValue = location;
        Object extraValue = extra;
        Object subjectValue = subject;
        switch (this.kind) {
            case 0:
                Context context = (Context) subjectValue;
                // With the permission the lookup is queued; without it only the permission request
                // is launched, so no lookup runs in that call.
                if (LocationHelper.hasFineLocationPermission(context)) {
                    MutableState isSubmittingState = stateA;
                    MutableState submitResultState = stateB;
                    SnackbarHostState messageSender = sender;
                    Function1 callback = this.callback;
                    Sted sted = (Sted) locationValue;
                    MutableState distanceState = state;
                    CampaignComponents.sendMessage(coroutineScope, messageSender, new LocationLookup(context, messageSender, callback, sted, distanceState, isSubmittingState, submitResultState, null));
                } else {
                    String[] permissions = LocationHelper.getREQUIRED_PERMISSIONS();
                    ((ActivityResultLauncher) extraValue).launch(permissions);
                }
                return unit;
            default:
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
                Boolean submitting = Boolean.TRUE;
                MutableState isSubmittingState2 = state;
                // The state is set to true before the submission is queued, so it already reads
                // true when invoke returns.
                isSubmittingState2.setValue(submitting);
                Utfordringsdetalj challenge = (Utfordringsdetalj) subjectValue;
                MutableState submitResultState2 = stateB;
                Function1 callback2 = callback;
                Double distanceKm = (Double) extraValue;
                PositionChecker location = (PositionChecker) locationValue;
                MutableState distanceState2 = stateA;
                SubmitChallengeAction submitChallengeAction = new SubmitChallengeAction(callback2, challenge, distanceKm, location, distanceState2, submitResultState2, isSubmittingState2);
                // Only a method reference to submit is handed over; the SubmitChallengeAction
                // itself holds the callback, challenge, the Double, the position and all three
                // states.
                CampaignComponents.sendMessage(coroutineScope, sender, submitChallengeAction::submit);
                return unit;
        }
    }
}

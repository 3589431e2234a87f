package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Sted;
import app.melnevan.Utfordringsdetalj;

import i5.Unit;

import java.time.format.DateTimeFormatter;

/**
 * Click handler with two modes chosen by constructor: kind 0 checks location permission and looks
 * up a place, kind 1 submits a challenge. The shared fields mean different things in each kind.
 */
public final class PermissionRequester implements v5.Function0 {
    public final int kind;
    public final M5.c_2 scope;
    public final A0.E4_2 sender;
    public final E0.MutableState state;
    public final v5.Function1 callback;
    public final Object subject;
    public final Object extra;
    public final Object location;
    public final E0.MutableState stateA;
    public final E0.MutableState stateB;

    /**
     * Kind 0: subject is a Context, extra the permission launcher, location a Sted, state the
     * distance state, stateA the submitting flag.
     */
    public PermissionRequester(Context context, d.i_2 launcher, M5.c_2 scopeHolder, A0.E4_2 messageSender, v5.Function1 function1, Sted sted, E0.MutableState mutableState, E0.MutableState mutableState2, E0.MutableState mutableState3) {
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
     * Kind 1: subject is the challenge, extra the distance in km, location the current position,
     * state the submitting flag, stateA the distance state.
     */
    public PermissionRequester(M5.c_2 scopeHolder, A0.E4_2 messageSender, E0.MutableState mutableState, v5.Function1 function1, Utfordringsdetalj utfordringsdetalj, Double d, CurrentLocation currentLocation, E0.MutableState mutableState2, E0.MutableState mutableState3) {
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
        M5.c_2 coroutineScope = scope;
        Object locationValue = location;
        Object extraValue = extra;
        Object subjectValue = subject;
        switch (this.kind) {
            case 0:
                Context context = (Context) subjectValue;
                // Without fine location permission no lookup is started. The launcher requests
                // REQUIRED_PERMISSIONS instead.
                if (LocationHelper.hasFineLocationPermission(context)) {
                    E0.MutableState isSubmittingState = stateA;
                    E0.MutableState submitResultState = stateB;
                    A0.E4_2 messageSender = sender;
                    v5.Function1 callback = this.callback;
                    Sted sted = (Sted) locationValue;
                    E0.MutableState distanceState = state;
                    G5.z_2.o(coroutineScope, null, new LocationLookup(context, messageSender, callback, sted, distanceState, isSubmittingState, submitResultState, null), 3);
                } else {
                    String[] permissions = LocationHelper.REQUIRED_PERMISSIONS;
                    ((d.i_2) extraValue).e0(permissions);
                }
                return unit;
            default:
                DateTimeFormatter dateTimeFormatter = ChallengeScreens2.dateFormat;
                Boolean submitting = Boolean.TRUE;
                E0.MutableState isSubmittingState2 = state;
                // The submitting flag is set to true before the message is sent. The same state is
                // then handed to the action.
                isSubmittingState2.setValue(submitting);
                Utfordringsdetalj challenge = (Utfordringsdetalj) subjectValue;
                E0.MutableState submitResultState2 = stateB;
                v5.Function1 callback2 = callback;
                Double distanceKm = (Double) extraValue;
                CurrentLocation location = (CurrentLocation) locationValue;
                // Field roles swap between kinds: here stateA is the distance state, while in kind
                // 0 it is the submitting flag.
                E0.MutableState distanceState2 = stateA;
                SubmitChallengeAction submitChallengeAction = new SubmitChallengeAction(callback2, challenge, distanceKm, location, distanceState2, submitResultState2, isSubmittingState2, null);
                CampaignComponents.sendMessage(coroutineScope, sender, submitChallengeAction);
                return unit;
        }
    }
}

package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Periode;
import app.melnevan.Utfordringsdetalj;

/**
 * Two actions share this class, chosen by the constructor: kind 0 runs the location permission
 * flow and kind 1 starts a challenge. Fields such as launcherOrText and statusOrPeriode hold
 * different types per kind. The casts in invoke throw ClassCastException if values from the wrong
 * constructor arrive.
 */
public final class LocationPermissionAction implements v5.a_2 {
    public final int kind;
    public final E0.b0_2 showSheet;
    public final Context context;
    public final Object launcherOrText;
    public final E0.b0_2 dialogState;
    public final Object scopeOrComment;
    public final A0.E4_2 hostState;
    public final Object trackingOrScope;
    public final boolean flag;
    public final Utfordringsdetalj utfordringsdetalj;
    public final v5.a_2 onFinished;
    public final Object statusOrPeriode;

    public LocationPermissionAction(A0.E4_2 hostState, E0.b0_2 showSheet, E0.b0_2 dialogState, E0.b0_2 tracking, E0.b0_2 status, G5.w scope, Context context, Utfordringsdetalj utfordringsdetalj, d.i_2 permissionLauncher, v5.a_2 onFinished, boolean flag) {
        this.kind = 0;
        this.showSheet = showSheet;
        this.context = context;
        this.launcherOrText = permissionLauncher;
        this.dialogState = dialogState;
        this.scopeOrComment = scope;
        this.hostState = hostState;
        this.trackingOrScope = tracking;
        this.flag = flag;
        this.utfordringsdetalj = utfordringsdetalj;
        this.onFinished = onFinished;
        this.statusOrPeriode = status;
    }

    public LocationPermissionAction(A0.E4_2 hostState, E0.b0_2 showSheet, E0.b0_2 dialogState, M5.c_2 scope, Context context, Periode periode, Utfordringsdetalj utfordringsdetalj, String text, String comment, v5.a_2 onFinished, boolean flag) {
        this.kind = 1;
        this.trackingOrScope = scope;
        this.hostState = hostState;
        this.showSheet = showSheet;
        this.statusOrPeriode = periode;
        this.context = context;
        this.launcherOrText = text;
        this.utfordringsdetalj = utfordringsdetalj;
        this.onFinished = onFinished;
        this.scopeOrComment = comment;
        this.flag = flag;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        i5.x_2 unit = i5.x_2.a;
        Object launcherOrText = this.launcherOrText;
        Object statusOrPeriode = this.statusOrPeriode;
        Object scopeOrComment = this.scopeOrComment;
        Object trackingOrScope = this.trackingOrScope;
        switch (this.kind) {
            case 0: {
                // The sheet is closed first, so it closes on every path below, including when a
                // permission request is launched.
                this.showSheet.setValue(Boolean.FALSE);
                E0.b0_2 tracking = (E0.b0_2) trackingOrScope;
                Context context = this.context;
                // Without fine location, the request for REQUIRED_PERMISSIONS is launched and
                // nothing else happens in this call.
                if (!LocationHelper.hasFineLocationPermission(context)) {
                    String[] permissions = LocationHelper.REQUIRED_PERMISSIONS;
                    ((d.i_2) launcherOrText).e0(permissions);
                } else {
                    BesokNotifier besokNotifier = BesokNotifier.INSTANCE;
                    // Only a result of 0 counts as passing. Tracking is set to true before the
                    // ChallengeStarter is built and sent.
                    if (a.a_2.T(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                        tracking.setValue(Boolean.TRUE);
                        ChallengeStarter starter = new ChallengeStarter(this.flag, this.utfordringsdetalj, context, this.onFinished, (E0.b0_2) statusOrPeriode, tracking, null);
                        CampaignComponents.sendMessage((G5.w) scopeOrComment, this.hostState, starter);
                    } else {
                        // Background location is still missing: ask for it first
                        ChallengeComposables.setBooleanState(this.dialogState, true);
                    }
                }
                return unit;
            }
            default: {
                M5.c_2 scope = (M5.c_2) trackingOrScope;
                String comment = (String) scopeOrComment;
                // Kind 1 hands everything on to startChallenge, always with false as the last
                // argument.
                ChallengeStartActions.startChallenge(scope, this.hostState, this.showSheet, (Periode) statusOrPeriode, this.context, (String) launcherOrText, this.utfordringsdetalj, this.onFinished, comment, this.flag, this.dialogState, false);
                return unit;
            }
        }
    }
}

/*
 * Zero-argument action with two variants, fixed by which constructor built it. Kind 0 hides the
 * sheet and then steps through permissions: without fine location it launches the permission
 * request; with fine but no background location it sets dialogState; with both it sets tracking to
 * true and sends a ChallengeStarter through CampaignComponents.sendMessage. Kind 1 hands its
 * fields to HealthConnectJoinButtonKt.startRouteTracking. Four Object fields hold a different type
 * for each kind, and invoke casts them according to kind.
 */
package app.melnevan.ui;

import android.content.Context;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import app.melnevan.Periode;
import app.melnevan.Utfordringsdetalj;

public final class LocationPermissionAction implements Function0 {
    public final int kind;
    public final MutableState showSheet;
    public final Context context;
    /**
     * Holds the ActivityResultLauncher for kind 0 and the String text for kind 1.
     */
    public final Object launcherOrText;
    public final MutableState dialogState;
    /**
     * Holds the CoroutineScope for kind 0 and the comment String for kind 1.
     */
    public final Object scopeOrComment;
    public final SnackbarHostState hostState;
    /**
     * Holds the tracking MutableState for kind 0 and the CoroutineScope for kind 1.
     */
    public final Object trackingOrScope;
    public final boolean flag;
    public final Utfordringsdetalj utfordringsdetalj;
    public final Function0 onFinished;
    /**
     * Holds the status MutableState for kind 0 and the Periode for kind 1.
     */
    public final Object statusOrPeriode;

    public LocationPermissionAction(SnackbarHostState hostState, MutableState showSheet, MutableState dialogState, MutableState tracking, MutableState status, CoroutineScope scope, Context context, Utfordringsdetalj utfordringsdetalj, ActivityResultLauncher permissionLauncher, Function0 onFinished, boolean flag) {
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

    /**
     * Sets kind 1 and puts text and comment into the shared Object fields, which is why the
     * default branch of invoke casts them to String.
     */
    public LocationPermissionAction(SnackbarHostState hostState, MutableState showSheet, MutableState dialogState, CoroutineScope scope, Context context, Periode periode, Utfordringsdetalj utfordringsdetalj, String text, String comment, Function0 onFinished, boolean flag) {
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
        Unit unit = Unit.INSTANCE;
        Object launcherOrText = this.launcherOrText;
        Object statusOrPeriode = this.statusOrPeriode;
        Object scopeOrComment = this.scopeOrComment;
        Object trackingOrScope = this.trackingOrScope;
        switch (this.kind) {
            case 0: {
                // Runs first on every kind 0 path, so the sheet is hidden even when a permission
                // request follows.
                this.showSheet.setValue(Boolean.FALSE);
                MutableState tracking = (MutableState) trackingOrScope;
                Context context = this.context;
                // Fine location is checked before background location. When fine location is
                // missing, this invoke only launches the request and starts nothing else.
                if (!LocationHelper.hasFineLocationPermission(context)) {
                    String[] permissions = LocationHelper.getREQUIRED_PERMISSIONS();
                    ((ActivityResultLauncher) launcherOrText).launch(permissions);
                } else {
                    BesokNotifier besokNotifier = BesokNotifier.INSTANCE;
                    // 0 is PackageManager.PERMISSION_GRANTED, the value checkSelfPermission
                    // returns when the permission is held.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                        // tracking is already true when the ChallengeStarter is built and sent,
                        // and the same tracking and status states are handed to it.
                        tracking.setValue(Boolean.TRUE);
                        ChallengeStarter starter = new ChallengeStarter(this.flag, this.utfordringsdetalj, context, this.onFinished, (MutableState) statusOrPeriode, tracking, null);
                        CampaignComponents.sendMessage((CoroutineScope) scopeOrComment, this.hostState, starter);
                    } else {
                        // Background location is still missing: ask for it first
                        this.dialogState.setValue(true);
                    }
                }
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) trackingOrScope;
                String comment = (String) scopeOrComment;
                // The values are passed in their stored roles, with comment placed after
                // onFinished, and the call ends with a fixed false.
                HealthConnectJoinButtonKt.startRouteTracking(scope, this.hostState, this.showSheet, (Periode) statusOrPeriode, this.context, (String) launcherOrText, this.utfordringsdetalj, this.onFinished, comment, this.flag, this.dialogState, false);
                return unit;
            }
        }
    }
}

/*
 * Click handler that requests location permissions when LocationPermissions.isGranted reports them
 * missing. Otherwise it either launches a LocationTask in scope with hostState or shows the prompt
 * held in promptState, depending on what a.a_2.T returns for the background location permission
 * string.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Utfordringsdetalj;

public final class LocationPermissionCheck implements v5.a_2 {
    public final Context context;
    public final d.i_2 permissionLauncher;
    public final E0.b0_2 promptState;
    public final G5.w scope;
    public final A0.E4_2 hostState;
    public final E0.b0_2 activeState;
    public final boolean flag;
    public final Utfordringsdetalj detail;
    public final v5.a_2 callback;
    public final E0.b0_2 resultState;

    public LocationPermissionCheck(Context context, d.i_2 permissionLauncher, E0.b0_2 promptState, G5.w scope,
            A0.E4_2 hostState, E0.b0_2 activeState, boolean flag, Utfordringsdetalj detail, v5.a_2 callback,
            E0.b0_2 resultState) {
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.promptState = promptState;
        this.scope = scope;
        this.hostState = hostState;
        this.activeState = activeState;
        this.flag = flag;
        this.detail = detail;
        this.callback = callback;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        E0.b0_2 result = resultState;
        Context ctx = context;
        // When isGranted is false, only the launcher receives LocationPermissions.PERMISSIONS; no
        // state changes and no task starts on this call.
        if (!LocationPermissions.isGranted(ctx)) {
            String[] permissions = LocationPermissions.PERMISSIONS;
            permissionLauncher.e0(permissions);
        } else {
            LocationScreen screen = LocationScreen.INSTANCE;
            if (a.a_2.T(ctx, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                Boolean b = Boolean.TRUE;
                E0.b0_2 active = activeState;
                // activeState is set to TRUE before the task is launched, and the same state
                // object is passed into LocationTask along with flag, detail, callback and
                // resultState.
                active.setValue(b);
                LocationTask task = new LocationTask(flag, detail, ctx, callback, result, active, null);
                ScopeLauncher.launch(scope, hostState, task);
            } else {
                // Background location not granted yet: show the prompt
                PermissionPrompt.setVisible(promptState, true);
            }
        }
        return i5.x_2.a;
    }
}

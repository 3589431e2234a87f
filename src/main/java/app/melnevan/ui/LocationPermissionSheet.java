/*
 * Callback that takes a composer and a changed flag. It keeps a kind 0 LocationPermissionAction
 * and passes it to A0.i3_2.m along with DefaultTheme.permissionButtonContent. A new action is
 * built and stored through e0() when the OR of the h(), f() and g() results over seven inputs is
 * true or K() returns E0.l_2.a; otherwise the object from K() is reused. The whole lookup sits
 * between U(1020114699) and p(false), and the P() path skips both.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Utfordringsdetalj;

public final class LocationPermissionSheet implements v5.e_2 {
    public final Context context;
    public final d.i_2 permissionLauncher;
    public final G5.w scope;
    public final A0.E4_2 hostState;
    public final boolean flag;
    public final Utfordringsdetalj utfordringsdetalj;
    public final v5.a_2 onFinished;
    public final E0.b0_2 showSheet;
    public final E0.b0_2 dialogState;
    public final E0.b0_2 tracking;
    public final E0.b0_2 status;

    public LocationPermissionSheet(A0.E4_2 hostState, E0.b0_2 showSheet, E0.b0_2 dialogState, E0.b0_2 tracking, E0.b0_2 status, G5.w scope, Context context, Utfordringsdetalj utfordringsdetalj, d.i_2 permissionLauncher, v5.a_2 onFinished, boolean flag) {
        this.hostState = hostState;
        this.showSheet = showSheet;
        this.dialogState = dialogState;
        this.tracking = tracking;
        this.status = status;
        this.scope = scope;
        this.context = context;
        this.utfordringsdetalj = utfordringsdetalj;
        this.permissionLauncher = permissionLauncher;
        this.onFinished = onFinished;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        E0.p_2 composer = (E0.p_2) composerObject;
        if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(1020114699);
            // Bitwise | instead of || makes every one of the seven calls run even after an earlier
            // one returns true. showSheet, dialogState, tracking and status are not among the
            // inputs checked.
            boolean h = composer.h(this.context) | composer.h(this.permissionLauncher) | composer.h(this.scope) | composer.f(this.hostState) | composer.g(this.flag) | composer.h(this.utfordringsdetalj) | composer.f(this.onFinished);
            Object value = composer.K();
            if (h || value == E0.l_2.a) {
                // The four state objects go into the new action as well, although no check above
                // looks at them.
                value = new LocationPermissionAction(this.hostState, this.showSheet, this.dialogState, this.tracking, this.status, this.scope, this.context, this.utfordringsdetalj, this.permissionLauncher, this.onFinished, this.flag);
                composer.e0(value);
            }
            composer.p(false);
            // The cast relies on K() holding an action stored at this same site whenever no
            // rebuild happened.
            A0.i3_2.m((v5.a_2) value, null, false, null, null, null, DefaultTheme.permissionButtonContent, composer, 805306368, 510);
        }
        return i5.x_2.a;
    }
}

/*
 * Suspend block that, when run, calls Tracking.start for the context if the flag holds true, and
 * otherwise passes Permissions.REQUIRED_PERMISSIONS to the launcher's e0. create copies the
 * captured context, launcher and flag into a new instance bound to the given continuation. invoke
 * uses create to build that copy and runs its body at once.
 */
package app.melnevan.ui;

import android.content.Context;

import E0.MutableState;
import G5.CoroutineScope;
import i5.Unit;
import m5.Continuation;
import o5.SuspendLambda;
import v5.Function2;

public final class PermissionRequestEffect extends SuspendLambda implements Function2 {
    public final Context context;
    public final d.i_2 launcher;
    public final MutableState permissionGranted;

    public PermissionRequestEffect(Context context, d.i_2 launcher, MutableState permissionGranted, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.launcher = launcher;
        this.permissionGranted = permissionGranted;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PermissionRequestEffect(this.context, this.launcher, this.permissionGranted, continuation);
    }

    /**
     * The flag is read when the block runs, not when it is built; a null value would throw
     * NullPointerException on unboxing.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        i5.a_2.f(result);
        if (((Boolean) this.permissionGranted.getValue()).booleanValue()) {
            O0.t_2 points = Tracking.points;
            Tracking.start(this.context);
        } else {
            this.launcher.e0(Permissions.REQUIRED_PERMISSIONS);
        }
        return Unit.INSTANCE;
    }

    /**
     * The body has no suspension point, so invoke runs it synchronously and returns Unit in every
     * case.
     */
    @Override // v5.Function2
    public final Object invoke(Object scope, Object continuation) {
        PermissionRequestEffect permissionRequestEffect = (PermissionRequestEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        permissionRequestEffect.invokeSuspend(unit);
        return unit;
    }
}

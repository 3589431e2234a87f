/*
 * Suspend block that asks for CAMERA and RECORD_AUDIO permissions only while granted holds false.
 * Once granted is true, a run does nothing. Create copies the launcher and state into a fresh
 * instance for each run. Invoke builds such an instance and runs its body at once with Unit.
 */
package app.melnevan.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PermissionRequestLambda extends SuspendLambda implements Function2 {
public final ActivityResultLauncher launcher;
public final MutableState granted;
public PermissionRequestLambda(final ActivityResultLauncher permissionLauncher, final MutableState mutableState, final Continuation continuation) {
super(2, continuation);
this.launcher = permissionLauncher;
this.granted = mutableState;
}
@Override
public final Continuation create(final Object o, final Continuation continuation) {
return new PermissionRequestLambda(this.launcher, this.granted, continuation);
}
@Override
public final Object invokeSuspend(final Object o) {
// Rethrows when the resume value carries a failure, before any permission work starts.
ResultKt.throwOnFailure(o);
// The state value is unboxed here, so it must be a non-null Boolean.
if (!(Boolean)this.granted.getValue()) {
final ActivityResultLauncher launcher = this.launcher;
final String[] array = { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };
launcher.launch(array);
}
return Unit.INSTANCE;
}
@Override
public final Object invoke(final Object o, final Object o1) {
final PermissionRequestLambda lambda = (PermissionRequestLambda) create(o, (Continuation) o1);
final Unit unit = Unit.INSTANCE;
// The result of invokeSuspend is dropped, and invoke always returns Unit.
lambda.invokeSuspend(unit);
return unit;
}
}

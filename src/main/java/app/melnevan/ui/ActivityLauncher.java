/*
 * Turns one activity-result callback into a coroutine handed to CampaignComponents.sendMessage
 * with the held scope and sender. The constructor used fixes variant, and variant decides how
 * invoke reads its argument. Variant 0 expects a Boolean: true sets granted to TRUE and starts a
 * LoadCoroutine, and false starts a PermissionHintCoroutine. Variant 1 expects a Uri and starts a
 * ChallengeCoroutine only when that Uri is non-null.
 */
package app.melnevan.ui;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import messaging.MessageSender;
import scope.ScopeHolder;

public final class ActivityLauncher implements Function1 {
/**
 * The first constructor sets this to 0 and the second to 1; any non-zero value takes the Uri path.
 */
public final int variant;
public final ScopeHolder scope;
public final MessageSender sender;
public final MutableState granted;
public final Context context;
public final MutableState pending;
public ActivityLauncher(final ScopeHolder scopeHolder, final MessageSender messageSender, final MutableState mutableState, final Context context, final MutableState mutableState2) {
super();
this.variant = 0;
this.scope = scopeHolder;
this.sender = messageSender;
this.granted = mutableState;
this.context = context;
this.pending = mutableState2;
}
public ActivityLauncher(final ScopeHolder scopeHolder, final MessageSender messageSender, final Context context, final MutableState mutableState, final MutableState mutableState2) {
super();
this.variant = 1;
this.scope = scopeHolder;
this.sender = messageSender;
this.context = context;
this.granted = mutableState;
this.pending = mutableState2;
}
@Override
public final Object invoke(final Object obj) {
switch (this.variant) {
case 0: {
// The argument is unboxed here, so this path needs a non-null Boolean.
final boolean b = (Boolean) obj;
final ScopeHolder scope = this.scope;
final MessageSender sender = this.sender;
if (b) {
final Boolean granted = Boolean.TRUE;
final MutableState granted2 = this.granted;
// Granted becomes TRUE before LoadCoroutine is started with the same state holder.
granted2.setValue(granted);
final LoadCoroutine loadCoroutine = new LoadCoroutine(this.context, this.pending, granted2, null);
CampaignComponents.sendMessage(scope, sender, loadCoroutine);
}
else {
CampaignComponents.sendMessage(scope, sender, new PermissionHintCoroutine(sender, null, 2));
}
return Unit.INSTANCE;
}
default: {
final Uri uri = (Uri)obj;
if (uri != null) {
final ScopeHolder scope = this.scope;
final ChallengeCoroutine challengeCoroutine = new ChallengeCoroutine(this.context, uri, this.granted, this.pending, null);
CampaignComponents.sendMessage(scope, this.sender, challengeCoroutine);
}
return Unit.INSTANCE;
}
}
}
}

/*
 * Receives a Boolean, read as granted, and reacts in a fixed order. It refreshes $notificationFix
 * from BesokNotifier.hasBackgroundLocation, and launches PermissionHintCoroutine with the snackbar
 * host only when the value is false. It then sets $hasExactAlarmPermission$delegate to TRUE and
 * launches ChallengeStarter on the captured scope. A false value never stops ChallengeStarter from
 * being launched.
 */
package app.melnevan.ui;

import android.content.Context;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import app.melnevan.Utfordringsdetalj;

public final class ChallengeLoadCallback implements Function1 {
    public final SnackbarHostState $challenge;
    public final MutableState $hasExactAlarmPermission$delegate;
    public final Utfordringsdetalj $locationService;
    public final MutableState $notificationFix;
    public final Context $notificationListener;
    public final boolean $onCreateContactPoint;
    public final CoroutineScope $onDeleteContactPoint;
    public final Function0 $onSetJobUrl;

    public ChallengeLoadCallback(Context context, CoroutineScope coroutineScope, SnackbarHostState messageSender, MutableState notificationFix, MutableState hasExactAlarmPermission, boolean z, Utfordringsdetalj utfordringsdetalj, Function0 onSetJobUrl) {
        this.$notificationListener = context;
        this.$onDeleteContactPoint = coroutineScope;
        this.$challenge = messageSender;
        this.$notificationFix = notificationFix;
        this.$hasExactAlarmPermission$delegate = hasExactAlarmPermission;
        this.$onCreateContactPoint = z;
        this.$locationService = utfordringsdetalj;
        this.$onSetJobUrl = onSetJobUrl;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else fails here with a cast or
        // unboxing exception before any state is touched.
        boolean granted = ((Boolean) obj).booleanValue();
        BesokNotifier besokNotifier = BesokNotifier.INSTANCE;
        Context context = this.$notificationListener;
        // Written before ChallengeStarter is launched, so the same state object handed to it
        // already holds the fresh value.
        this.$notificationFix.setValue(besokNotifier.hasBackgroundLocation(context));
        CoroutineScope coroutineScope = this.$onDeleteContactPoint;
        SnackbarHostState messageSender = this.$challenge;
        if (!granted) {
            ChallengeRunner.launch(coroutineScope, messageSender, new PermissionHintCoroutine(messageSender, null, 0));
        }
        // Set to TRUE whether or not the value was granted, and before ChallengeStarter receives
        // this same state object.
        this.$hasExactAlarmPermission$delegate.setValue(Boolean.TRUE);
        ChallengeRunner.launch(coroutineScope, messageSender, new ChallengeStarter(this.$onCreateContactPoint, this.$locationService, context, this.$onSetJobUrl, this.$notificationFix, this.$hasExactAlarmPermission$delegate, null));
        return Unit.INSTANCE;
    }
}

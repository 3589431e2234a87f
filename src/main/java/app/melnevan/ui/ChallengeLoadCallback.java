package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Utfordringsdetalj;

/**
 * Field names do not match their contents: $notificationListener holds the Context and
 * $onDeleteContactPoint holds the coroutine scope.
 */
public final class ChallengeLoadCallback implements v5.c_2 {
    public final A0.E4_2 $challenge;
    public final E0.b0_2 $hasExactAlarmPermission$delegate;
    public final Utfordringsdetalj $locationService;
    public final E0.b0_2 $notificationFix;
    public final Context $notificationListener;
    public final boolean $onCreateContactPoint;
    public final G5.w $onDeleteContactPoint;
    public final v5.a_2 $onSetJobUrl;

    public ChallengeLoadCallback(Context context, G5.w coroutineScope, A0.E4_2 messageSender, E0.b0_2 notificationFix, E0.b0_2 hasExactAlarmPermission, boolean z, Utfordringsdetalj utfordringsdetalj, v5.a_2 onSetJobUrl) {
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
        // The argument must be a Boolean. Null throws NullPointerException on unboxing.
        boolean granted = ((Boolean) obj).booleanValue();
        BesokNotifier besokNotifier = BesokNotifier.INSTANCE;
        Context context = this.$notificationListener;
        // Background-location state is refreshed on every call, granted or not.
        this.$notificationFix.setValue(BesokNotifier.hasBackgroundLocation(context));
        G5.w coroutineScope = this.$onDeleteContactPoint;
        A0.E4_2 messageSender = this.$challenge;
        // A denial only launches the hint coroutine. The flow goes on, and ChallengeStarter is
        // still launched below.
        if (!granted) {
            ChallengeRunner.launch(coroutineScope, messageSender, new PermissionHintCoroutine(messageSender, null, 0));
        }
        // Set to TRUE before the starter launches, whatever the result was.
        this.$hasExactAlarmPermission$delegate.setValue(Boolean.TRUE);
        ChallengeRunner.launch(coroutineScope, messageSender, new ChallengeStarter(this.$onCreateContactPoint, this.$locationService, context, this.$onSetJobUrl, this.$notificationFix, this.$hasExactAlarmPermission$delegate, null));
        return i5.x_2.a;
    }
}

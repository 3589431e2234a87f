/*
 * Two-argument content block that lays out one entry, via A0.i3_2.m with
 * ThemeKeysE.themeKeyIconMedium. The entry's callback is an OpenHealthAppAction built from every
 * captured value. The callback is fetched with composer.K and rebuilt only when one of ten tracked
 * inputs has changed or the fetched value is the E0.l_2.a marker. The three E0.b0_2 holders are
 * passed along but not tracked.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Periode;
import app.melnevan.Utfordringsdetalj;

public final class ScreenContent2 implements v5.e_2 {
    public final Context $context;
    public final String $distanceText;
    public final boolean $hasThumbnail;
    public final d.i_2 $healthRecordLauncher;
    public final String $inviteToken;
    public final Utfordringsdetalj $memberChallenge;
    public final E0.b0_2 $pendingUpload$delegate;
    public final Periode $period;
    public final M5.c_2 $viewModel;
    public final E0.b0_2 $wasLoggedOut$delegate;
    public final A0.E4_2 $navController;
    public final v5.a_2 $submitAttempt;
    public final E0.b0_2 $permissionLauncher;

    public ScreenContent2(A0.E4_2 navController, E0.b0_2 wasLoggedOut, E0.b0_2 pendingUpload, E0.b0_2 permissionLauncher, M5.c_2 viewModel, Context context, Periode period, Utfordringsdetalj memberChallenge, d.i_2 healthRecordLauncher, String distanceText, String inviteToken, v5.a_2 submitAttempt, boolean hasThumbnail) {
        this.$viewModel = viewModel;
        this.$context = context;
        this.$navController = navController;
        this.$distanceText = distanceText;
        this.$period = period;
        this.$memberChallenge = memberChallenge;
        this.$healthRecordLauncher = healthRecordLauncher;
        this.$inviteToken = inviteToken;
        this.$hasThumbnail = hasThumbnail;
        this.$submitAttempt = submitAttempt;
        this.$wasLoggedOut$delegate = wasLoggedOut;
        this.$pendingUpload$delegate = pendingUpload;
        this.$permissionLauncher = permissionLauncher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        // If the low two bits of p2 are 2 and composer.B() returns true, only composer.P() runs
        // and no callback is touched. p2 = 2 or 6 qualifies, while p2 = 3 does not.
        if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(-1674728994);
            // Every check runs because | does not stop early. The context, view model, member
            // challenge and launcher use h, the boolean uses g, and the rest use f. A change to
            // wasLoggedOut, pendingUpload or permissionLauncher alone does not rebuild the action.
            boolean changed = composer.h(this.$context) | composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$distanceText) | composer.f(this.$period) | composer.h(this.$memberChallenge) | composer.f(this.$submitAttempt) | composer.f(this.$inviteToken) | composer.g(this.$hasThumbnail) | composer.h(this.$healthRecordLauncher);
            Object remembered = composer.K();
            // The locals only copy fields. OpenHealthAppAction gets the thirteen values in the
            // same order as this class's constructor, so adding a capture means updating both.
            if (changed || remembered == E0.l_2.a) {
                E0.b0_2 permissionLauncher = this.$permissionLauncher;
                E0.b0_2 pendingUpload = this.$pendingUpload$delegate;
                E0.b0_2 wasLoggedOut = this.$wasLoggedOut$delegate;
                Context context = this.$context;
                A0.E4_2 navController = this.$navController;
                String distanceText = this.$distanceText;
                Periode period = this.$period;
                Utfordringsdetalj memberChallenge = this.$memberChallenge;
                d.i_2 healthRecordLauncher = this.$healthRecordLauncher;
                remembered = new OpenHealthAppAction(navController, wasLoggedOut, pendingUpload, permissionLauncher, this.$viewModel, context, period, memberChallenge, healthRecordLauncher, distanceText, this.$inviteToken, this.$submitAttempt, this.$hasThumbnail);
                composer.e0(remembered);
            }
            composer.p(false);
            A0.i3_2.m((v5.a_2) remembered, null, false, null, null, null, ThemeKeysE.themeKeyIconMedium, composer, 805306368, 510);
        }
        return i5.x_2.a;
    }
}

/*
 * Two-argument content block that lays out one entry using DefaultTheme.defaultStyle. Its callback
 * is a LoadingAction over the captured scope, states, challenge and flags. The callback is fetched
 * with composer.K and rebuilt only when a tracked input changes or the value is the E0.l_2.a
 * marker.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Utfordringsdetalj;

public final class SectionLambda implements v5.e_2 {
    public final boolean $bypassUpload;
    public final Utfordringsdetalj $challenge;
    public final Context $context;
    public final v5.a_2 $onDismiss;
    public final G5.w $scope;
    public final E0.b0_2 $shownDetail$delegate;
    public final E0.b0_2 $showResult;
    public final E0.b0_2 $uploading$delegate;
    public final A0.E4_2 $navController;

    public SectionLambda(A0.E4_2 navController, E0.b0_2 showResult, E0.b0_2 uploading, E0.b0_2 shownDetail, G5.w scope, Context context, Utfordringsdetalj challenge, v5.a_2 onDismiss, boolean bypassUpload) {
        this.$scope = scope;
        this.$navController = navController;
        this.$bypassUpload = bypassUpload;
        this.$challenge = challenge;
        this.$context = context;
        this.$onDismiss = onDismiss;
        this.$showResult = showResult;
        this.$uploading$delegate = uploading;
        this.$shownDetail$delegate = shownDetail;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        // When the low two bits of p2 equal 2 and composer.B() returns true, only composer.P()
        // runs.
        if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(1020142772);
            // Six inputs are tracked, and all are evaluated because of |. showResult, uploading
            // and shownDetail are not tracked, so swapping one of them alone keeps the earlier
            // LoadingAction, which still holds the old holder.
            boolean changed = composer.h(this.$scope) | composer.f(this.$navController) | composer.g(this.$bypassUpload) | composer.h(this.$challenge) | composer.h(this.$context) | composer.f(this.$onDismiss);
            Object remembered = composer.K();
            if (changed || remembered == E0.l_2.a) {
                E0.b0_2 showResult = this.$showResult;
                E0.b0_2 uploading = this.$uploading$delegate;
                Utfordringsdetalj challenge = this.$challenge;
                Context context = this.$context;
                G5.w scope = this.$scope;
                A0.E4_2 navController = this.$navController;
                boolean bypassUpload = this.$bypassUpload;
                v5.a_2 onDismiss = this.$onDismiss;
                E0.b0_2 shownDetail = this.$shownDetail$delegate;
                // Arguments go in LoadingAction's constructor order: navController, showResult,
                // uploading, shownDetail, scope, context, challenge, onDismiss, bypassUpload.
                remembered = new LoadingAction(navController, showResult, uploading, shownDetail, scope, context, challenge, onDismiss, bypassUpload);
                composer.e0(remembered);
            }
            composer.p(false);
            A0.i3_2.m((v5.a_2) remembered, null, false, null, null, null, DefaultTheme.defaultStyle, composer, 805306368, 510);
        }
        return i5.x_2.a;
    }
}

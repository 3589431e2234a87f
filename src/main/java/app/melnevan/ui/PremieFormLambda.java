/*
 * Draws a control through A0.i3_2.m whose first argument is a SubmitAction built from the captured
 * states, view model, premie data and callback. The action is kept in the composer and rebuilt
 * only when a checked input changes or nothing is stored yet. The third argument is true only
 * while $toastScope holds false, the Integer is non-null and D5.n_2.m0 returns false for the
 * $valueState text.
 */
package app.melnevan.ui;

import app.melnevan.Premie;

public final class PremieFormLambda implements v5.e_2 {
    public final A0.E4_2 $navController;
    public final E0.b0_2 $targetIndexState;
    public final E0.b0_2 $toastScope;
    public final E0.b0_2 $totalState;
    public final E0.b0_2 $valueState;
    public final E0.b0_2 $valueState$1;
    public final E0.b0_2 $valueState$2;
    public final M5.c_2 $viewModel;
    public final String $visibility;
    public final Premie $yearlyPremie;
    public final Integer $yearlyPremie$1;
    public final v5.c_2 $yearlyPremie$2;

    public PremieFormLambda(A0.E4_2 messageSender, E0.b0_2 toastScope, E0.b0_2 valueState, E0.b0_2 valueState1, E0.b0_2 valueState2, E0.b0_2 targetIndexState, E0.b0_2 totalState, M5.c_2 viewModel, Premie premie, Integer num, String str, v5.c_2 callback) {
        this.$viewModel = viewModel;
        this.$toastScope = toastScope;
        this.$valueState = valueState;
        this.$targetIndexState = targetIndexState;
        this.$valueState$1 = valueState1;
        this.$valueState$2 = valueState2;
        this.$totalState = totalState;
        this.$navController = messageSender;
        this.$yearlyPremie$2 = callback;
        this.$visibility = str;
        this.$yearlyPremie = premie;
        this.$yearlyPremie$1 = num;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        invoke((E0.p_2) composerObj, ((Number) changedObj).intValue());
        return i5.x_2.a;
    }

    private void invoke(E0.p_2 composer, int i) {
        if (((i & 3) == 2 && composer.B())) {
            composer.P();
            return;
        }
        // composer.U with this key is paired with composer.p(false) further down; both run on
        // every path past the skip check.
        composer.U(28834607);
        // Non-short-circuit | makes every check call run on each pass. Only these six inputs are
        // compared, so a change in $valueState, $toastScope or the other state holders alone does
        // not rebuild the action.
        boolean changed = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$yearlyPremie$2) | composer.f(this.$visibility) | composer.f(this.$yearlyPremie);
        Integer num = this.$yearlyPremie$1;
        boolean anyChanged = changed | composer.f(num);
        Object remembered = composer.K();
        // The stored value is compared with E0.l_2.a to detect that nothing has been stored yet,
        // as on the first pass.
        if (anyChanged || remembered == E0.l_2.a) {
            E0.b0_2 valueState = this.$valueState;
            E0.b0_2 valueState1 = this.$valueState$1;
            A0.E4_2 messageSender = this.$navController;
            E0.b0_2 targetIndexState = this.$targetIndexState;
            v5.c_2 callback = this.$yearlyPremie$2;
            String str = this.$visibility;
            Premie premie = this.$yearlyPremie;
            Integer number = this.$yearlyPremie$1;
            E0.b0_2 valueState2 = this.$valueState$2;
            SubmitAction submitAction = new SubmitAction(messageSender, this.$toastScope, valueState, valueState1, valueState2, targetIndexState, this.$totalState, this.$viewModel, premie, number, str, callback);
            composer.e0(submitAction);
            remembered = submitAction;
        }
        v5.a_2 onSubmit = (v5.a_2) remembered;
        composer.p(false);
        // The ternary is a negation. With $toastScope false, num 3 and m0 false, it passes true; a
        // null num or a true $toastScope passes false.
        A0.i3_2.m(onSubmit, null, (((Boolean) this.$toastScope.getValue()).booleanValue() || num == null || D5.n_2.m0((String) this.$valueState.getValue())) ? false : true, null, null, null, ThemeKeysB.themeKeyMuted, composer, 805306368, 506);
    }
}

/*
 * Shows one contact's invitation state: it reads a Set from state$delegate and, if the contact's
 * hash is in it, shows the text Sendt. Otherwise it passes a remembered LaunchAction and a label
 * built from sentText to A0.i3_2.i.
 */
package app.melnevan.ui;

import android.content.Context;

import java.util.Set;

public final class SentStatusLambda implements v5.e_2 {
    public final Context context;
    public final Contact owner;
    public final E0.b0_2 flag$delegate;
    public final String phone;
    public final M5.c_2 scope;
    public final String sentText;
    public final E0.b0_2 state$delegate;
    public final A0.E4_2 settings;

    public SentStatusLambda(Contact owner, M5.c_2 scope, A0.E4_2 settings, String phone, Context context, E0.b0_2 state$delegate, E0.b0_2 state$delegate2, String sentText) {
        this.owner = owner;
        this.scope = scope;
        this.settings = settings;
        this.phone = phone;
        this.context = context;
        this.state$delegate = state$delegate;
        this.flag$delegate = state$delegate2;
        this.sentText = sentText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        // skip when nothing changed and the composer may skip
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            Set contacted = (Set) state$delegate.getValue();
            // Membership is tested by owner.hash, so two contacts with equal hashes show the same
            // status.
            if (contacted.contains(owner.hash)) {
                composer.U(495896783);
                A0.Z4_2.b("Sendt", null, ((A0.u0_2) composer.k(A0.w0.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                composer.p(false);
            } else {
                composer.U(495899931);
                composer.U(495900248);
                M5.c_2 scope = this.scope;
                // Non-short-circuit | makes all five composer.h and composer.f calls run on each
                // pass, even after one returns true.
                boolean z = composer.h(scope) | composer.f(settings) | composer.f(phone) | composer.h(context) | composer.f(owner);
                Contact owner = this.owner;
                Object rememberedValue = composer.K();
                // A new kind 1 LaunchAction is built and passed to composer.e0 when z is true or
                // composer.K returned E0.l_2.a; otherwise the object from K is reused as the
                // action.
                if (z || rememberedValue == E0.l_2.a) {
                    LaunchAction launchAction = new LaunchAction(owner, scope, settings, context, phone, flag$delegate, state$delegate, 1);
                    composer.e0(launchAction);
                    rememberedValue = launchAction;
                }
                v5.a_2 action = (v5.a_2) rememberedValue;
                composer.p(false);
                A0.i3_2.i(action, null, false, null, null, null, null,
                        M0.g_2.b(1805099668,
                                new ScreenItemLambda(this.sentText, 1), composer),
                        composer, 805306368, 510);
                composer.p(false);
            }
        }
        return i5.x_2.a;
    }
}

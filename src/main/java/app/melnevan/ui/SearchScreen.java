/*
 * A composable lambda that shows a button whose click handler is a SearchRunner kept in the
 * composer. The runner is rebuilt only when the scope, context, Sted or message sender checks
 * report a change. The three mutable states are not checked.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Sted;

public final class SearchScreen implements v5.e_2 {
    public final M5.c_2 scope;
    public final Context context;
    public final Sted sted;
    public final A0.E4_2 messageSender;
    public final E0.b0_2 firstState;
    public final E0.b0_2 secondState;
    public final E0.b0_2 thirdState;

    public SearchScreen(A0.E4_2 messageSender, E0.b0_2 mutableState, E0.b0_2 mutableState2, E0.b0_2 mutableState3, M5.c_2 scopeHolder, Context context, Sted sted) {
        this.scope = scopeHolder;
        this.context = context;
        this.sted = sted;
        this.messageSender = messageSender;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        E0.p_2 composer = (E0.p_2) composerArg;
        if ((((Number) flags).intValue() & 3) != 2 || !composer.B()) {
            composer.U(-1553906697);
            M5.c_2 scopeHolder = this.scope;
            // Uses | rather than ||, so every h and f call runs on each composition, even after
            // one of them has reported true.
            boolean changed = composer.h(scopeHolder) | composer.h(this.context) | composer.f(this.sted) | composer.f(this.messageSender);
            Object remembered = composer.K();
            // A new SearchRunner is built and stored with e0 when any check reports true or K()
            // returns the E0.l_2.a marker; otherwise the earlier runner is reused.
            if (changed || remembered == E0.l_2.a) {
                SearchRunner searchRunner = new SearchRunner(this.messageSender, this.firstState, this.secondState, this.thirdState, scopeHolder, this.context, this.sted);
                composer.e0(searchRunner);
                remembered = searchRunner;
            }
            composer.p(false);
            // The kept runner is cast back to v5.a_2 and passed to A0.i3_2.h with
            // DefaultTheme.buttonContent.
            A0.i3_2.h((v5.a_2) remembered, null, false, null, DefaultTheme.buttonContent, composer, 196608, 30);
        } else {
            composer.P();
        }
        return i5.x_2.a;
    }
}

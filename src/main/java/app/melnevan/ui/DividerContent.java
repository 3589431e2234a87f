/*
 * Draws through A0.i3_2.g when bit 0 of changed is set or composer.B() is false, otherwise calls
 * composer.P().
 */
package app.melnevan.ui;

public final class DividerContent {
    public static final DividerContent instance = new DividerContent();

    public final void Content(int changed, E0.p_2 composer) {
        composer.W(-179328941);
        if ((changed & 1) != 0 || !composer.B()) {
            A0.i3_2.g(androidx.compose.foundation.layout.a_2.l(Q0.m_2.a, 16, 0.0f, 0.0f, 0.0f, 14), 0.0f, X0.r_2.b(0.5f, ((A0.u0_2) composer.k(A0.w0.a)).B), composer, 6, 2);
        } else {
            composer.P();
        }
        E0.r0_2 restartScope = composer.t();
        if (restartScope != null) {
            // Stores an ActionLambda3 with the same changed value, kind 2 and this instance;
            // skipped when t() returns null.
            restartScope.d = new ActionLambda3(changed, 2, this);
        }
    }
}

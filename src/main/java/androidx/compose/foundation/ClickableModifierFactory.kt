/*
 * Returns the result of d_2.a on Q0.m_2.a, the remembered interaction source and Q, extended
 * through f with a ClickableElement that carries that same source plus R, S, T and U.
 */
package androidx.compose.foundation

import Q0.p_2
import h0.a0_2
import app.camera.h_2
import v5.f_2

internal class b_2(
    val Q: a0_2,
    val R: Boolean,
    val S: String?,
    val T: h_2?,
    val U: v5.a_2
    ) : kotlin.jvm.internal.m_2<p_2>(3), f_2<p_2, E0.p_2, Int, p_2> {

    override fun c(composed: p_2, composer: E0.p_2, num: Int): p_2 {
        composer.U(-1525724089)
        // Remembered interaction source shared by the indication and the click handling
        var mutableInteractionSource = composer.K()
        // A new source is created and given to composer.e0 only when K returns E0.l_2.a; otherwise
        // the earlier value is cast and reused.
        if (mutableInteractionSource == E0.l_2.a) {
            mutableInteractionSource = k0.l_2()
            composer.e0(mutableInteractionSource)
        }
        val interactionSource = mutableInteractionSource as k0.l_2
        val composed2 = d_2.a(Q0.m_2.a, interactionSource, Q)
            .f(ClickableElement(interactionSource, null, R, S, T, U))
        composer.p(false)
        return composed2
    }
}

/*
 * Builds a chain from a.a_2.m0, given a ScrollSemanticsElement, Q, an orientation and Q.c, then
 * appends a ScrollingLayoutElement through f.
 */
package androidx.compose.foundation

import Q0.p_2
import h0.x0
import j0.X_2
import v5.f_2

public class e_2(
    val Q: x0,
    val R: Boolean
    ) : kotlin.jvm.internal.m_2<p_2>(3), f_2<p_2, E0.p_2, Int, p_2> {

    public override fun c(composed: p_2, composer: E0.p_2, num: Int): p_2 {
        composer.U(1478351300)
        val isVertical = this.R
        // R true gives Vertical and false gives Horizontal, and the same flag goes to both
        // elements.
        val orientation = if (isVertical) X_2.Vertical else X_2.Horizontal
        val composed2 = a.a_2.m0(ScrollSemanticsElement(this.Q, isVertical), this.Q, orientation, true, null, this.Q.c, composer)
            .f(ScrollingLayoutElement(this.Q, isVertical))
        composer.p(false)
        return composed2
    }

}

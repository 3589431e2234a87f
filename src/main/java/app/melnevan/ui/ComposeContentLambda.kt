/*
 * Composes one of four button variants for the challenge screens, chosen by the mode that each
 * secondary constructor fixes: 0 from the Utfordringsdetalj constructor, 1 from the Sokentreff
 * one, 2 from the id one and 3 from the Premie one. The seven stored fields are shared slots whose
 * meaning depends on the mode, so each branch of invoke casts them back to the types its
 * constructor received. Each branch that emits a button builds a ButtonClickAction from those
 * fields and stores it with p1.e0. It rebuilds that action only when an h or f check on its inputs
 * reports true, or when p1.K() returns E0.l_2.a.
 */
package app.melnevan.ui

import android.content.Context
import app.melnevan.Premie
import app.melnevan.Sokentreff
import app.melnevan.Utfordringsdetalj

/**
 * Button content for the challenge screens; [mode] picks which of the buttons is composed.
 */
class ComposeContentLambda private constructor(
    private val mode: Int,
    private val scope: Any?,
    private val repository: A0.E4_2,
    private val premie: Any?,
    private val callback: Any?,
    private val visible: E0.b0_2,
    private val state: Any?,
) : (E0.p_2, Int) -> Unit {

    /**
     * Mode 3 is handled by the else branch: scope, premie and callback keep their meaning, while
     * state holds a second E0.b0_2 that the branch casts back and passes to ButtonClickAction.
     */
    constructor(
        repository: A0.E4_2,
        visible: E0.b0_2,
        state: E0.b0_2,
        scope: M5.c_2,
        premie: Premie,
        callback: () -> Unit,
    ) : this(3, scope, repository, premie, callback, visible, state)

    /**
     * Mode 0 stores the Context in state and the Utfordringsdetalj in premie, so branch 0 casts
     * premie to Utfordringsdetalj and state to Context.
     */
    constructor(
        scope: G5.w,
        repository: A0.E4_2,
        detail: Utfordringsdetalj,
        context: Context,
        callback: () -> Unit,
        visible: E0.b0_2,
    ) : this(0, scope, repository, detail, callback, visible, context)

    /**
     * Mode 1 shifts the slots: scope holds the Sokentreff, premie the coroutine scope and state
     * the list, and branch 1 undoes this with its casts.
     */
    constructor(
        sokentreff: Sokentreff,
        scope: M5.c_2,
        repository: A0.E4_2,
        list: List<*>,
        callback: () -> Unit,
        visible: E0.b0_2,
    ) : this(1, sokentreff, repository, scope, callback, visible, list)

    /**
     * Mode 2 stores the nullable id in scope, the coroutine scope in premie, the sending flag in
     * callback and the SelectionHandler in state; visible is read as the set of selected items.
     */
    constructor(
        id: String?,
        scope: M5.c_2,
        repository: A0.E4_2,
        selection: SelectionHandler,
        visible: E0.b0_2,
        sending: E0.b0_2,
    ) : this(2, id, repository, scope, sending, visible, selection)

    /**
     * Every branch first tests the low two bits of p2. With p2 = 6, 6 and 3 is 2, so if p1.B()
     * also returns true only p1.P() runs. With p2 = 7 the result is 3, and the content is always
     * composed.
     */
    override fun invoke(p1: E0.p_2, p2: Int) {
        when (mode) {
            0 -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    // Each p1.U call in this class is paired with a later p1.p(false). An early
                    // return placed between the two would leave the pair unbalanced.
                    p1.U(1020153545)
                    // The action is rebuilt when any of these five checks reports true. It is also
                    // rebuilt when the value from p1.K() is identical to E0.l_2.a.
                    val changed = p1.h(scope) or p1.f(repository) or p1.h(premie) or p1.h(state) or p1.f(callback)
                    var remembered = p1.K()
                    if (changed || remembered === E0.l_2.a) {
                        remembered = ButtonClickAction(
                            scope as G5.w,
                            repository,
                            visible,
                            premie as Utfordringsdetalj,
                            state as Context,
                            callback as () -> Unit,
                            0,
                        )
                        p1.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    p1.p(false)
                    // Modes 0 and 3 pass a fixed content lambda to A0.i3_2.m, so their label does
                    // not depend on any of the fields.
                    A0.i3_2.m(onClick, null, false, null, null, null, DetailLambdas.buttonContent, p1, 805306368, 510)
                }
            }
            1 -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    val sokentreff = scope as Sokentreff
                    val status = sokentreff.status
                    // The status is compared as a plain string. "venner" and "sendt" show fixed
                    // text, styled from p1.k(A0.w0.a), and any other value, including an unknown
                    // one, gets the clickable button.
                    if (status == "venner") {
                        p1.U(597670098)
                        A0.Z4_2.b("Venner", null, (p1.k(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, p1, 6, 0, 131066)
                        p1.p(false)
                    } else if (status == "sendt") {
                        p1.U(597673361)
                        A0.Z4_2.b("Sendt", null, (p1.k(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, p1, 6, 0, 131066)
                        p1.p(false)
                    } else {
                        // These two U calls are closed by the p1.p(false) after the action is
                        // stored and by the one after the button.
                        p1.U(597676865)
                        p1.U(597677015)
                        val coroutineScope = premie as M5.c_2
                        val scopeChanged = p1.h(coroutineScope) or p1.f(repository) or p1.h(sokentreff)
                        val list = state as List<*>
                        val changed = scopeChanged or p1.h(list) or p1.f(callback)
                        var remembered = p1.K()
                        if (changed || remembered === E0.l_2.a) {
                            remembered = ButtonClickAction(
                                coroutineScope,
                                repository,
                                sokentreff,
                                list,
                                callback as () -> Unit,
                                visible,
                                2,
                            )
                            p1.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        p1.p(false)
                        // The button content is a SokentreffButtonContent for the same Sokentreff,
                        // passed through M0.g_2.b.
                        A0.i3_2.b(onClick, null, false, null, null, null, null, null,
                            M0.g_2.b(492095016, SokentreffButtonContent(2, sokentreff), p1), p1, 805306368, 510)
                        p1.p(false)
                    }
                }
            }
            2 -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    val id = scope as String?
                    if (id != null) {
                        val selected = visible
                        if (!(selected.value as Set<*>).isEmpty()) {
                            p1.U(838423531)
                            val coroutineScope = premie as M5.c_2
                            val scopeChanged = p1.h(coroutineScope) or p1.f(repository)
                            val changed = p1.f(id) or scopeChanged or p1.h(state)
                            var remembered = p1.K()
                            if (changed || remembered === E0.l_2.a) {
                                // Here callback is the sending flag from the fourth constructor
                                // and not a function, which is why it is cast to E0.b0_2.
                                remembered = ButtonClickAction(
                                    coroutineScope,
                                    repository,
                                    callback as E0.b0_2,
                                    scope,
                                    state,
                                    visible,
                                    3,
                                )
                                p1.e0(remembered)
                            }
                            val onClick = remembered as () -> Unit
                            p1.p(false)
                            // The third argument comes from the sending flag's current value, and
                            // the content receives the same selected set that gated this branch.
                            A0.i3_2.b(
                                onClick,
                                androidx.compose.foundation.layout.a_2.l(Q0.m_2.a, 0.0f, 0.0f, 8.0f, 0.0f, 11),
                                !((callback as E0.b0_2).value as Boolean), null, null, null, null, null,
                                M0.g_2.b(1514101667, SelectionButtonContent(selected, 2), p1), p1, 805306416, 504,
                            )
                        }
                    }
                }
            }
            else -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    p1.U(1947017050)
                    val coroutineScope = scope as M5.c_2
                    val scopeChanged = p1.h(coroutineScope) or p1.f(repository)
                    val prize = premie as Premie
                    val changed = scopeChanged or p1.f(prize) or p1.f(callback)
                    var remembered = p1.K()
                    if (changed || remembered === E0.l_2.a) {
                        remembered = ButtonClickAction(
                            repository,
                            visible,
                            state as E0.b0_2,
                            coroutineScope,
                            prize,
                            callback as () -> Unit,
                        )
                        p1.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    p1.p(false)
                    // Mode 3 follows the same pattern as mode 0, but its action gets the Premie
                    // and the E0.b0_2 held in state.
                    A0.i3_2.m(onClick, null, false, null, null, null, PremieLambdas.buttonContent, p1, 805306368, 510)
                }
            }
        }
    }
}

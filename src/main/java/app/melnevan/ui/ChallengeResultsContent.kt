/*
 * Draws a challenge's attempts as composable content, choosing between two jobs by kind. With any
 * kind other than 0, resultsItem wraps the rows in a CardHelper.Kort card. The card's content is a
 * second ChallengeResultsContent built with kind 0 and the same captured values, so the card body
 * runs attemptRows. attemptRows emits one Row per entry of challenge.attempts. Each Row holds a
 * weighted Column with the value and detail texts, followed by an icon button. The click handler
 * and the action handler are reused from composer.K() unless their inputs report a change.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.melnevan.Forsok
import app.melnevan.Resultatrad
import app.melnevan.Utfordringsdetalj

/**
 * Composable content for the attempts of a challenge, dispatched by [kind]:
 *  - 0: the rows inside the card, one per attempt, separated by dividers.
 *  - otherwise: the lazy-list item that wraps those rows in a card.
 */
class ChallengeResultsContent(
    val challenge: Utfordringsdetalj,
    val selectedAttempt: E0.b0_2,
    val attemptInput: E0.b0_2,
    val showAttemptSheet: E0.b0_2,
    val scope: M5.c_2,
    val hostState: A0.E4_2,
    val actionTarget: E0.b0_2,
    val kind: Int,
) : v5.f_2<Any?, Any?, Any?, Any?> {

    /**
     * kind 0 goes to attemptRows and every other value goes to resultsItem; p3 arrives as a boxed
     * Number and is narrowed with toInt before it is used as a bit mask.
     */
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> attemptRows(
            p1 as DividerContent, p2 as E0.p_2, (p3 as Number).toInt()
        )

        else -> resultsItem(
            p1 as androidx.compose.foundation.lazy.a_2, p2 as E0.p_2, (p3 as Number).toInt()
        )
    }

    private fun attemptRows(
        cardScope: DividerContent, composer: E0.p_2, changed: Int
    ): Any {
        // When bits 6 of changed are clear, the mask is rebuilt from composer.f(cardScope): for
        // example changed 0 gives flags 4 when that call returns true and 2 when it returns false;
        // any changed with a bit in 6 set is kept as is.
        val flags = if ((changed and 6) == 0) changed or (if (composer.f(cardScope)) 4 else 2) else changed
        // Only a mask whose bits 0x13 equal 18 may take the composer.P() branch, and only when
        // composer.B() also returns true. For example flags 4 gives 4 and 0x13 = 0, so the rows
        // are always emitted.
        if ((flags and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            challenge.attempts.forEachIndexed { forsokIndex, forsok: Forsok ->
                composer.U(-1711805653)
                // A divider goes only before the second and later attempts, so three attempts get
                // two dividers and an empty list draws nothing.
                if (forsokIndex > 0) {
                    cardScope.Divider(flags and 0xe, composer)
                }
                composer.p(false)

                val modifier = Q0.m_2.a
                var weight = 1.0f
                val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                // Rows stay clickable only while challenge.isFinished() is false; enabled is
                // passed with clickHandler into the row modifier.
                val enabled = !challenge.isFinished()
                composer.U(-899352924)
                val attemptChanged = composer.f(forsok)
                var onClick = composer.K()
                val empty = E0.l_2.a
                // A new Function0Lambda is made and handed to composer.e0 only when
                // composer.f(forsok) returns true or composer.K() returns E0.l_2.a. Otherwise the
                // handler returned by composer.K() is reused.
                if (attemptChanged || onClick === empty) {
                    val handler = Function0Lambda(forsok, selectedAttempt, attemptInput, showAttemptSheet, 13)
                    composer.e0(handler)
                    onClick = handler
                }
                val clickHandler = onClick as v5.a_2
                composer.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.d(fullWidth, enabled, null, clickHandler, 6),
                    16f,
                    4f,
                    0.0f,
                    4f,
                    4
                )

                // Row
                val rowPolicy = l0.c0_2.b(l0.j_2.a, Q0.b_2.a0, composer, 48)
                val rowHash = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = Q0.a_2.c(composer, rowModifier)
                val constructor = o1.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = o1.j_2.f
                E0.d_2.S(composer, rowPolicy, setMeasurePolicy)
                val setLocals = o1.j_2.e
                E0.d_2.S(composer, rowLocals, setLocals)
                val setHash = o1.j_2.g
                if (composer.O || composer.K() != rowHash) {
                    A.h_2.q(rowHash, composer, rowHash, setHash)
                }
                val setModifier = o1.j_2.d
                E0.d_2.S(composer, rowMaterialized, setModifier)

                // With the fixed value 1.0f, both checks leave weight at 1.0f and no exception is
                // thrown. LayoutWeightElement with fill set to true then gives the Column the
                // width left beside the icon button.
                if (!(1.0f > 0.0)) {
                    val message = g0.k0_2.d("invalid weight ", 1.0f, "; must be greater than zero").toString()
                    throw IllegalArgumentException(message)
                }
                if (1.0f > Float.MAX_VALUE) {
                    weight = Float.MAX_VALUE
                }
                val weightElement = LayoutWeightElement(weight, true)

                // Column taking the remaining width
                val columnPolicy = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = Q0.a_2.c(composer, weightElement)
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                E0.d_2.S(composer, columnPolicy, setMeasurePolicy)
                E0.d_2.S(composer, columnLocals, setLocals)
                if (composer.O || composer.K() != columnHash) {
                    A.h_2.q(columnHash, composer, columnHash, setHash)
                }
                E0.d_2.S(composer, columnMaterialized, setModifier)

                val valueText = challenge.formatValue(forsok.value)
                val fontWeight = C1.k_2.U
                composer.U(-547040856)
                val leader: Resultatrad? = challenge.leader
                val leaderAttemptId = leader?.attemptId
                // the attempt behind the current top result is highlighted
                val medalColor = if (forsok.id == leaderAttemptId) {
                    CardHelper.highlightColor
                } else {
                    (composer.k(A0.w0.a) as A0.u0_2).q
                }
                composer.p(false)
                A0.Z4_2.b(
                    valueText, null, medalColor, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 196608, 0, 131034
                )
                val timeText = CardHelper.formatTimestamp(forsok.registeredAt)
                // The detail line is the timestamp, then " · note" if note is non-null, then " ·
                // comment" if comment is not blank. For example, note "A" and comment "B" give
                // "time · A · B", while a blank comment adds nothing.
                val hint = forsok.note?.let { " \u00b7 $it" } ?: ""
                val note: String
                if (!forsok.comment.isBlank()) {
                    note = " \u00b7 " + forsok.comment
                } else {
                    note = ""
                }
                val detailStyle = (composer.k(A0.j5_2.a) as A0.i5_2).l
                A0.Z4_2.b(
                    timeText + hint + note, null, (composer.k(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, detailStyle, composer, 0, 0, 65530
                )
                composer.p(true)

                composer.U(-893233133)
                // The non-short-circuit `or` runs all three checks on scope, hostState and forsok
                // every time. The action handler is rebuilt when any of them returns true or when
                // the value from composer.K() is E0.l_2.a.
                val dependencyChanged = composer.h(scope) or composer.f(hostState) or composer.f(forsok)
                var current = composer.K()
                if (dependencyChanged || current === empty) {
                    val handler = Function0Lambda(14, hostState, scope, forsok, actionTarget)
                    composer.e0(handler)
                    current = handler
                }
                val actionHandler = current as v5.a_2
                composer.p(false)
                A0.i3_2.h(
                    actionHandler,
                    null,
                    false,
                    null,
                    ChallengeComposables.attemptActionIcon,
                    composer,
                    196608,
                    30
                )
                composer.p(true)
            }
        }
        return Unit
    }

    private fun resultsItem(
        itemScope: androidx.compose.foundation.lazy.a_2, composer: E0.p_2, changed: Int
    ): Any {
        // A mask with bits 0x11 equal to 16 skips the card through composer.P() if composer.B() is
        // true. For example changed 16 gives 16 and 0x11 = 16, so that path is tried, while
        // changed 0 always draws the card.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            // The inner ChallengeResultsContent takes the same challenge, state holders, scope and
            // hostState with kind 0. This makes the card body run attemptRows rather than this
            // method again.
            CardHelper.Kort(
                null,
                M0.g_2.b(
                    1015315539,
                    ChallengeResultsContent(
                        challenge,
                        selectedAttempt,
                        attemptInput,
                        showAttemptSheet,
                        scope,
                        hostState,
                        actionTarget,
                        0
                    ),
                    composer
                ),
                composer,
                48,
                1
            )
        }
        return Unit
    }

}

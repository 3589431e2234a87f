/*
 * Renders the user's groups inside a card, with caseIndex choosing the part. Any case other than 0
 * draws the card via ChallengeRunner.Kort and passes a new GroupListContent2 with caseIndex 0 as
 * its content. Case 0 receives the KortScope, the Composer and the change flags. It then shows an
 * empty message, or one GruppeUi.groupRow per group with dividers and a remembered click lambda
 * that opens that group.
 */
package app.melnevan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.melnevan.Gruppe

class GroupListContent2(
    private val groups: List<Gruppe>,
    private val queryState: MutableState<String>,
    private val onGroupSelect: NavigationState,
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Card content: one row per group, with a divider between rows
                val scope = p1 as KortScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The body runs unless the flags mark scope unchanged and the composer is
                // skipping. For example, p3 = 0 with an unchanged scope becomes 2, and 2 and 19 is
                // 2, so the body runs.
                if (changed and 19 != 18 || !composer.skipping) {
                    composer.startReplaceGroup(930077133)
                    if (groups.isEmpty()) {
                        // The text depends on the trimmed query. " ab " trims to length 2 and
                        // gives the no-match text, while "a" or a blank query gives the prompt to
                        // create or search. Reading queryState.value here ties this content to
                        // that state.
                        ChallengeRunner.emptyMessage(
                            if (queryState.value.trim().length >= 2) "Ingen treff"
                            else "Lag en gruppe med +, eller søk etter en åpen gruppe.",
                            composer,
                            0
                        )
                    }
                    composer.endReplaceGroup()
                    var index = 0
                    for (g in groups) {
                        composer.startReplaceGroup(930083420)
                        if (index > 0) {
                            // Only rows after the first get a divider, so two groups give one
                            // divider. changed and 14 forwards just the scope's bits.
                            scope.divider(changed and 14, composer)
                        }
                        index++
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(2068981133)
                        // The lambda is keyed by the callback instance and by equality of g. Using
                        // or keeps both checks running on every pass, so their stored values stay
                        // current.
                        val invalid =
                            composer.changedInstance(onGroupSelect) or composer.changed(g)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue == Composer.Empty) {
                            rememberedValue = { onGroupSelect.openGroup(g) }
                            composer.updateRememberedValue(rememberedValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceGroup()
                        GruppeUi.groupRow(g, onClick, composer, 0)
                    }
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }

            else -> {
                // List item wrapping the group card
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    ChallengeRunner.Kort(
                        null,
                        M0.g_2.b(
                            1604105983,
                            GroupListContent2(groups, queryState, onGroupSelect, 0),
                            composer
                        ),
                        composer,
                        48,
                        1
                    )
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }
        }
    }
}

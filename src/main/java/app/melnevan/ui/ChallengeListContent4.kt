/*
 * Renders a campaign's challenges inside a card, as one Function3 whose caseIndex picks the part.
 * Any case other than 0 draws the card through ChallengeRunner.Kort and gives it a new
 * ChallengeListContent4 with caseIndex 0 as its content. Case 0 then shows an empty message, or
 * lists each challenge with dividers and a remembered click lambda that opens it with the current
 * search query.
 */
package app.melnevan.ui

import androidx.compose.runtime.Composer
import app.melnevan.Kampanje

class ChallengeListContent4(
    private val campaign: Kampanje,
    private val onChallengeSelect: NavigationState,
    private val searchQuery: String,
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(
        caseIndex){
            0->{
                // Card content: one row per challenge, with a divider between rows
                val scope = p1 as KortScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // The bits under mask 6 hold what the caller knows about scope. When both bits are
                // 0, the composer is asked and adds 4 if scope changed or 2 if it did not.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Example: p3 = 16 with an unchanged scope gives 18, and 18 and 19 is 18, so a
                // skipping composer skips the body. A changed scope gives 20 instead, so the body
                // runs.
                if (changed and 19 != 18 || !composer.skipping) {
                    composer.startReplaceGroup(2049344460)
                    if (campaign.utfordringer.isEmpty()) {
                        ChallengeRunner.emptyMessage("Ingen utfordringer i kampanjen.", composer, 6)
                    }
                    composer.endReplaceGroup()
                    var index = 0
                    for (ch in campaign.utfordringer) {
                        composer.startReplaceGroup(2049349206)
                        if (index > 0) {
                            scope.divider(changed and 14, composer)
                        }
                        index++
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1533852429)
                        // Uses or, not ||, so each changed call runs and stores its value on every
                        // pass. The lambda is rebuilt only when the callback, the challenge
                        // instance or the query differs.
                        val invalid =
                            composer.changedInstance(onChallengeSelect) or composer.changedInstance(ch) or composer.changed(searchQuery)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue == Composer.Empty) {
                            rememberedValue = { onChallengeSelect.openChallenge(ch, searchQuery) }
                            composer.updateRememberedValue(rememberedValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceGroup()
                        ChallengeScreens2.challengeListItem(ch, true, onClick, composer, 56, 0)
                    }
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }
            else ->{
                // List item wrapping the campaign's challenge card
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // p3 = 16 may skip, since 16 and 17 is 16. A value of 17, with bit 0 set, always
                // runs.
                if (changed and 17 != 16 || !composer.skipping) {
                    ChallengeRunner.Kort(
                        null,
                        M0.g_2.b(
                            855924319,
                            ChallengeListContent4(campaign, onChallengeSelect, searchQuery, 0),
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

/*
 * Draws a group's challenges through one Function3 whose behaviour depends on variant. A nonzero
 * variant wraps a variant-0 instance over the same challenges, viewModel and groupId via M0.g_2.b
 * and hands it to ContentSurface; variant 0 casts scope to CardScope. Each row's
 * ChallengeClickAction is rebuilt only when h or f returns true for viewModel, the challenge or
 * groupId, or when K() returns E0.l_2.a; otherwise the object from K() is reused.
 */
package app.melnevan.ui

import app.melnevan.Utfordring

class ChallengeListContent2(
    val challenges: E0.b0_2<List<Utfordring>>,
    val viewModel: NavigationState,
    val groupId: String,
    val variant: Int
) : Function3<Any, E0.p_2, Int, Unit> {
    // Variant 0 fills the card with the group's challenges; any other variant is the list item holding that card.
    override fun invoke(scope: Any, `$composer`: E0.p_2, `$changed`: Int) {
        when (variant) {
            0 -> {
                val cardScope = scope as CardScope
                // The bits in mask 6 are filled in only when the caller left them zero: $changed =
                // 0 becomes 4 if f(cardScope) is true, else 2, while any nonzero value in those
                // bits passes through unchanged.
                val changed = if ((`$changed` and 6) == 0) `$changed` or (if (`$composer`.f(cardScope)) 4 else 2) else `$changed`
                // With changed = 18, 18 and 0x13 is 18, so the outcome rests on B(); with changed
                // = 4 the test gives 0 and the list is always drawn.
                if ((changed and 0x13) == 18 && `$composer`.B()) {
                    `$composer`.P()
                } else {
                    `$composer`.U(1645092332)
                    if (challenges.value.isEmpty()) {
                        InfoText("Ingen utfordringer i gruppen ennå. Del en nå når du lager den.", `$composer`, 6)
                    }
                    `$composer`.p(false)
                    // Dividers come only before rows after the first, so three challenges get two
                    // dividers.
                    challenges.value.forEachIndexed { index, utfordring ->
                        `$composer`.U(1645098076)
                        if (index > 0) {
                            cardScope.divider(changed and 0xe, `$composer`)
                        }
                        `$composer`.p(false)
                        `$composer`.U(201792117)
                        val invalid = `$composer`.h(viewModel) or `$composer`.h(utfordring) or `$composer`.f(groupId)
                        var onClick = `$composer`.K()
                        if (invalid || onClick === E0.l_2.a) {
                            onClick = ChallengeClickAction(viewModel, utfordring, groupId, 1)
                            `$composer`.e0(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClickAction = onClick as () -> Unit
                        `$composer`.p(false)
                        ChallengeRow(utfordring, true, onClickAction, `$composer`, 56, 0)
                    }
                }
            }
            else -> {
                if ((`$changed` and 0x11) == 0x10 && `$composer`.B()) {
                    `$composer`.P()
                } else {
                    ContentSurface(
                        null,
                        M0.g_2.b(785671832, ChallengeListContent2(challenges, viewModel, groupId, 0), `$composer`),
                        `$composer`,
                        48,
                        1
                    )
                }
            }
        }
    }
}

package app.melnevan.ui

import androidx.compose.runtime.Composable
import app.melnevan.Utfordring

/**
 * Utfordringene samlet i ett kort, med skillelinje mellom dem.
 * [actionKind] velger hvilken handling hvert kort får.
 */
@Composable
fun ChallengeListItems(items: List<Utfordring>, store: NavigationState, actionKind: Int) {
    Kort {
        items.forEachIndexed { i, item ->
            if (i > 0) divider()
            challengeListItem(item, deleteChallenge = ChallengeAdder(store, item, actionKind))
        }
    }
}

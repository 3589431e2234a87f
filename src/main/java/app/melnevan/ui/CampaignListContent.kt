/*
 * Renders a group's campaigns inside one ContentSurface. An empty list shows a note, which is
 * longer for admins. Each campaign is drawn by showCampaignItem with a divider before every item
 * after the first.
 */
package app.melnevan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.melnevan.Gruppepoeng

@Composable
fun LazyItemScope.CampaignListContent(
    group: Gruppepoeng,
    isAdmin: Boolean,
    navigator: NavigationState,
    playerName: String,
) {
    ContentSurface {
        val campaigns = group.kampanjer
        if (campaigns.isEmpty()) {
            BodyText("Ingen kampanjer ennå.".plus(if (isAdmin) " Admin lager kampanjer på portal.example." else ""))
        }

        campaigns.forEachIndexed { index, kampanje ->
            if (index > 0) {
                DividerContent()
            }

            // Keyed on navigator, player name and campaign, so the action is rebuilt only when one
            // of these changes.
            val openCampaign = remember(navigator, playerName, kampanje) {
                UiAction(navigator, playerName, kampanje, 12)
            }
            showCampaignItem(kampanje, openCampaign)
        }
    }
}

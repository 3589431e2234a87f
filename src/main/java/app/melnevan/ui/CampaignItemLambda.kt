/*
 * Renders one lazy-list row for a campaign, chosen by kind: 0 shows the campaign's date range with
 * a status label, and any other kind shows the campaign's score table with a fallback message.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Kampanje

internal class CampaignItemLambda(
    private val kampanje: Kampanje,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // kind is the only switch, so every value other than 0, negative ones included, falls
        // through to the table.
        when (kind) {
            // Status keys other than "kommende" and "pagar", unknown values included, reach the
            // else branch and show the finished label.
            0 -> {
                // Map the campaign status key to its display text
                val status = when (kampanje.status) {
                    "kommende" -> "starter snart"
                    "pagar" -> "pågår"
                    else -> "ferdig"
                }
                // With start "1.3", slutt "9.3" and status "pagar", this renders "1.3 – 9.3 ·
                // pågår".
                Text(
                    "${kampanje.start} – ${kampanje.slutt} · $status",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            else -> {
                showScoreTable(kampanje.tabell, "Ingen poeng ennå i kampanjen.")
            }
        }
    }
}

/*
 * Builds the lazy-list item that shows the user's mention notifications inside a card, or a hint
 * when there are none. Each entry is a clickable column, and a tap passes the notification text to
 * state.visMelding. It shows who mentioned the user and where, an unread badge, the relative time
 * and the text run through parseMentions.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.melnevan.Varsler

internal fun NotificationList(varsler: Varsler, state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    Kort {
        val alerts = varsler.varsler
        // The hint puts the signed-in user's username after the @; with no session, nothing
        // follows the @.
        if (alerts.isEmpty()) {
            val meg = LocalSessionStore.current.meg
            val name = meg?.brukernavn
            BodyText(
                "Ingen varsler ennå. " +
                    "Når noen skriver @${name ?: ""} på en vegg, dukker det opp her."
            )
        }
        alerts.forEachIndexed { index, varsel ->
            if (index > 0) {
                divider()
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { state.visMelding(varsel.tekst) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text =
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append(varsel.fra.navn)
                                }
                                append(" nevnte deg på ")
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    // The place named is the challenge title, else the group name,
                                    // else nothing.
                                    append(varsel.utfordring?.tittel ?: varsel.gruppe?.navn ?: "")
                                }
                            },
                        modifier = Modifier.weight(1f),
                    )
                    // The badge marks notifications not yet read; weight(1f) on the text keeps
                    // room for it at the end of the row.
                    if (!varsel.lest) {
                        Badge(containerColor = AccentColor)
                    }
                }
                Text(
                    text = relativeTime(varsel.opprettet),
                    modifier = Modifier.padding(top = 4.dp),
                    maxLines = 3,
                )
                // Shown below the time in the smaller, muted body style.
                Text(
                    text = parseMentions(varsel.tekst),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/*
 * Draws one lazy-list entry for a challenge, choosing its layout from kind when the list calls
 * invoke. With kind 0 it shows a column of challenge details: a summary line built from the
 * challenge's fields, the description, an optional route map with its caption, a location-lock row
 * that opens a map action, and the user's best result. Any other kind shows the result-list header
 * with a scrollable row of filter chips. The chips and the caller share selectedGroup: a chip
 * writes its id there, and every chip reads it back to decide whether it is marked as selected.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.Utfordringsdetalj

/** Lazy list item for a challenge; [kind]: 0 = details, other values = result list filter. */
class ChallengeDetailItem(
    val challenge: Utfordringsdetalj,
    val selectedGroup: MutableState<String>,
    val kind: Int
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The class is itself the composable lambda type, so an instance can be passed directly as
     * item content; the itemScope parameter is not read anywhere in the body.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Only 0 selects the detail layout; every other value, negative ones included, falls
        // through to the filter layout.
        when (kind) {
            0 -> {
                val modifier = Modifier
                Column(modifier.padding(horizontal = 20.dp)) {
                    val utfordringsdetalj = challenge
                    val type = challengeTypeLabel(
                        utfordringsdetalj.kategori,
                        utfordringsdetalj.bevistype
                    )
                    // The subcategory appears only when it is non-blank; otherwise it drops out of
                    // the summary line.
                    val manuallyTriggered = utfordringsdetalj.underkategori.takeIf { it.isNotBlank() }
                    // A missing periode becomes an empty string and then null, so it drops out of
                    // the summary; a present one with start A and slutt B shows as "A – B", but
                    // only when bevistype is outside the game types and is not "nott".
                    val future = utfordringsdetalj.periode?.let { "${it.start} – ${it.slutt}" }.orEmpty()
                        .takeIf { it.isNotBlank() &&
                            utfordringsdetalj.bevistype !in AttemptSupport.gameTypes &&
                            utfordringsdetalj.bevistype != "nott"
                        }
                    // Any synlighet value other than the two named ones, including an unknown or
                    // misspelled one, is shown as "Grupper".
                    val scope = when (utfordringsdetalj.synlighet) {
                        "personlig" -> "Personlig"
                        "offentlig" -> "Offentlig"
                        else -> "Grupper"
                    }
                    // The first matching branch wins, so a method listed in the game types gets
                    // "Måles i appen" before "nott" is checked. An unknown method gives null and
                    // adds nothing.
                    val proof = when (utfordringsdetalj.bevistype) {
                        "video" -> "Videobevis"
                        "gps" -> "GPS-rute"
                        "skritt" -> "Skritt fra telefonen"
                        "etasjer" -> "Etasjer fra telefonen"
                        "besok" -> "Telles av telefonen"
                        in AttemptSupport.gameTypes -> "Måles i appen"
                        "nott" -> "Ett forsøk"
                        else -> null
                    }
                    // listOfNotNull removes the absent parts before joining, so no empty slot sits
                    // between separators; for example, without a subcategory or period the line
                    // reads type · scope · proof, and a creator adds "laget av" followed by that
                    // creator's navn at the end.
                    Text(
                        text = listOfNotNull(
                            type,
                            manuallyTriggered,
                            future,
                            scope,
                            proof,
                            utfordringsdetalj.opprettetAv?.let { "laget av ${it.navn}" }
                        ).joinToString(" · "),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // A blank or whitespace-only description is skipped, so no empty padded text
                    // is left behind.
                    if (challenge.beskrivelse.isNotBlank()) {
                        Text(
                            text = challenge.beskrivelse,
                            modifier = modifier.padding(top = 8.dp)
                        )
                    }
                    // The map and its caption appear only when rute is set; the map fills the
                    // width at a fixed height of 180 dp.
                    val mapImageUrl = utfordringsdetalj.rute
                    if (mapImageUrl != null) {
                        RouteMap(
                            mapImageUrl,
                            emptyList(),
                            modifier.padding(top = 10.dp).fillMaxWidth().height(180.dp)
                        )
                        val mapHref = utfordringsdetalj.ruteLengde
                        // A null ruteLengde is formatted as 0.0, so the caption still renders when
                        // a route exists without a length.
                        val label = "Rute: ${formatDistance(mapHref ?: 0.0)} · start ved grønn prikk, mål ved oransje"
                        Text(
                            text = label,
                            modifier = modifier.padding(top = 4.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    val location = challenge.las
                    if (location != null) {
                        val context = LocalContext.current
                        // Keying remember on context, location and challenge rebuilds the click
                        // action only when one of them changes, not on every recomposition.
                        val openMap = remember(context, location, challenge) {
                            UiAction(context, location, challenge, 9)
                        }
                        // The whole row, icon and text together, is the click target for the map
                        // action.
                        Row(
                            modifier = modifier.padding(top = 8.dp).clickable(onClick = openMap),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Outlined.LocationOn,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = AccentColor
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                text = "Lokasjonslåst: forsøk må gjøres innenfor 100 m av stedet. Vis i kart ›",
                                color = AccentColor,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // A counted proof shows its progress in its own status row, so its best is hidden here.
                    val recordShownIn = challenge.mittBeste?.takeIf { !challenge.isCountProof }
                    // The result is formatted by the challenge itself, followed by the placement
                    // number plass.
                    if (recordShownIn != null) {
                        Text(
                            text = "Ditt beste: ${challenge.formatValue(recordShownIn.resultat)} · nr. ${recordShownIn.plass}",
                            modifier = modifier.padding(top = 10.dp),
                            color = AccentColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            else -> {
                Column(Modifier) {
                    SectionHeader("Resultatliste")
                    // Horizontal scrolling keeps every chip reachable when the groups do not fit
                    // across the screen.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        (listOf(
                            Pair("alle", "Alle"),
                            Pair("venner", "Venner")
                        ) + challenge.grupper.map { Pair(it.id, it.navn) }).forEach { (id, text) ->
                            val isActive = selectedGroup.value == id
                            // remember(id) keeps one click lambda per chip id across
                            // recompositions; the lambda writes to the shared state, which
                            // recomposes the row so the chip whose id matches is shown as
                            // selected.
                            val action = remember(id) { { selectedGroup.value = id } }
                            // The fixed "alle" and "venner" chips come first, followed by one chip
                            // per group in the order of challenge.grupper, each storing its group
                            // id in selectedGroup when clicked.
                            FilterChip(
                                selected = isActive,
                                onClick = action,
                                label = { Text(text) }
                            )
                        }
                    }
                }
            }
        }
    }
}

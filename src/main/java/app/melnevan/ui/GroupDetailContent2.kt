/*
 * Renders either a group's member list or one activity-feed card, chosen by an integer mode fixed
 * at construction. Both public constructors feed one private constructor whose Any-typed slots
 * hold different objects per mode, and invoke casts them back, so a slot holding the wrong type
 * fails with ClassCastException during composition. Mode 1 draws a Kort and, inside it, a new
 * mode-0 instance that lays out one row per member. The feed constructor always sets mode 2, which
 * draws a header row, the challenge title and then either the attempt's details or the challenge's
 * details.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.melnevan.Feedforsok
import app.melnevan.Feedkort
import app.melnevan.Gruppedetalj
import app.melnevan.Resultatrad
import app.melnevan.Utfordring
import coroutines.ChallengeActions
import material.MessageSender
import runtime.SharedState

// mode 0: group members inside a card, 1: lazy list item wrapping mode 0 in a card, 2: feed card
class GroupDetailContent2 private constructor(
    val mode: Int,
    val subject: Any,
    val text: String,
    val primary: Any?,
    val flag: Boolean,
    val secondary: Any,
    val handler: Any,
    val holder: Any
) {
    /**
     * Feed-card form, always mode 2: primary holds the attempt (null for a card about a newly made
     * challenge), secondary the challenge, handler the video-open callback and holder the view
     * model.
     */
    constructor(
        feedkort: Feedkort,
        text: String,
        feedforsok: Feedforsok?,
        isSelf: Boolean,
        utfordring: Utfordring,
        onOpenVideo: (Feedforsok) -> Unit,
        viewModel: ChallengeViewModel
    ) : this(2, feedkort, text, feedforsok, isSelf, utfordring, onOpenVideo, viewModel)

    /**
     * Group form: primary holds the actions, secondary the message sender, handler the Controller
     * and holder the SharedState. Only 0 or 1 suit mode here, since any other value reaches the
     * feed branch, whose first cast expects a Feedkort.
     */
    constructor(
        group: Gruppedetalj,
        flag: Boolean,
        actions: ChallengeActions,
        messages: MessageSender,
        text: String,
        controller: Controller,
        state: SharedState,
        mode: Int
    ) : this(mode, group, text, actions, flag, messages, controller, state)

    /**
     * Only mode 0 casts scope, to KortScope, so mode 0 needs a KortScope receiver, like the one
     * mode 1 passes on from Kort.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Any mode other than 0 or 1 falls through to the feed card.
        when (mode) {
            0 -> {
                val kort = scope as KortScope
                (subject as Gruppedetalj).medlemmer.forEachIndexed { index, medlem ->
                    if (index > 0) {
                        app.melnevan.ui.DividerContent()
                    }
                    ListItemCard(medlem.navn, medlem.brukernavn) {
                        // Each row gets a fresh MemberRowContent2 built from this instance's
                        // shared slots, invoked with the ListItemCard receiver as its scope.
                        MemberRowContent2(
                            flag,
                            medlem,
                            primary as ChallengeActions,
                            secondary as MessageSender,
                            text,
                            handler as Controller,
                            holder as SharedState
                        )(this)
                    }
                }
            }
            1 -> {
                val group = subject as Gruppedetalj
                val actions = primary as ChallengeActions
                val messages = secondary as MessageSender
                val controller = handler as Controller
                val state = holder as SharedState
                Kort {
                    // Re-enters this class in mode 0 inside Kort, so all rows and dividers share
                    // one card.
                    GroupDetailContent2(group, flag, actions, messages, text, controller, state, 0)(this)
                }
            }
            else -> {
                val feedkort = subject as Feedkort
                Row(
                    Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(feedkort.bruker.navn, 36)
                    Spacer(Modifier.width(10.dp))
                    // Weight 1f gives this column the width left after the avatar and spacer, so
                    // the one-line headline ellipsizes instead of overflowing the row.
                    Column(Modifier.weight(1f)) {
                        val feedforsok = primary as Feedforsok?
                        Text(
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    // flag (isSelf in the feed constructor) swaps the user's name
                                    // for "Du".
                                    append(if (flag) "Du" else feedkort.bruker.navn)
                                }
                                // No attempt gives " laget en utfordring"; an attempt on a
                                // challenge whose type is "skritt", "etasjer" or "besok" gives "
                                // ble med"; any other attempt gives " gjorde et forsøk". For
                                // example, another user's attempt on a "video" challenge reads
                                // "<name> gjorde et forsøk".
                                append(
                                    if (feedforsok == null) " laget en utfordring"
                                    else if (setOf("skritt", "etasjer", "besok").contains(feedkort.utfordring.type)) " ble med"
                                    else " gjorde et fors\u00f8k"
                                )
                            },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Blank parts are dropped before joining, so a blank text shows only the
                        // relative time with no dangling separator, while two non-blank parts give
                        // "<time> · <text>".
                        Text(
                            listOf(relativeTime(feedkort.tidspunkt), text)
                                .filter { it.isNotBlank() }
                                .joinToString(" \u00b7 "),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Column(Modifier.padding(16.dp)) {
                    val utfordring = secondary as Utfordring
                    Text(
                        utfordring.tittel,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // A non-null attempt shows its result and media; null shows the challenge
                    // summary and possibly a join button.
                    val feedforsok = primary as Feedforsok?
                    if (feedforsok != null) {
                        Row(
                            Modifier.padding(top = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                formatResult(feedforsok.verdi, utfordring.resultattype, utfordring.enhet),
                                color = AccentColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            // At most one status chip: forbiDeg wins over erLeder, which wins over
                            // the rank; with neither flag set and plassering null, no status chip
                            // appears.
                            if (feedforsok.forbiDeg) {
                                StatusChip("Forbi deg!", MaterialTheme.colorScheme.error)
                            } else if (feedforsok.erLeder) {
                                StatusChip("Leder", MaterialTheme.colorScheme.secondary)
                            } else {
                                val plassering = feedforsok.plassering
                                if (plassering != null) {
                                    StatusChip("Nr. $plassering", MaterialTheme.colorScheme.secondary)
                                }
                            }
                            // The record chip is independent and can sit beside any status chip.
                            if (feedforsok.nyRekord) {
                                StatusChip("Ny rekord", AccentColor)
                            }
                        }
                        // An image wins over video. A video is also shown while videoBehandles is
                        // set, and tapping it passes this attempt to the handler slot, cast back
                        // to the feed constructor's callback.
                        if (feedforsok.harBilde) {
                            AttemptImage(feedforsok.id, Modifier.padding(top = 10.dp))
                        } else if (feedforsok.harVideo || feedforsok.videoBehandles) {
                            val onOpenVideo = handler as (Feedforsok) -> Unit
                            AttemptVideo(feedforsok, Modifier.padding(top = 10.dp)) {
                                onOpenVideo(feedforsok)
                            }
                        }
                        if (feedforsok.kommentar.isNotBlank()) {
                            Text(feedforsok.kommentar, Modifier.padding(top = 8.dp))
                        }
                    } else {
                        if (utfordring.beskrivelse.isNotBlank()) {
                            Text(
                                utfordring.beskrivelse,
                                Modifier.padding(top = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3
                            )
                        }
                        val leder: Resultatrad? = utfordring.leder
                        val lederTekst = if (leder != null) {
                            "Leder: " + leder.bruker.navn + " (" +
                                formatResult(leder.verdi, utfordring.resultattype, utfordring.enhet) + ")"
                        } else {
                            null
                        }
                        val type = utfordring.type
                        // listOfNotNull drops a null metric description, drops the "Videobevis"
                        // tag unless the type is "video", and drops the leader part when there is
                        // no leader. The participant count is always present. For example, a
                        // "video" challenge with 12 participants, a null metric description and no
                        // leader gives "Videobevis · 12 deltakere".
                        val meta = listOfNotNull(
                            describeMetric(utfordring.resultattype, type),
                            if (type == "video") "Videobevis" else null,
                            "${utfordring.antallDeltakere} deltakere",
                            lederTekst
                        ).joinToString(" \u00b7 ")
                        Text(
                            meta,
                            Modifier.padding(top = 6.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The join button appears only while status is not "fullfort" and erMed is
                        // false. Its click calls joinChallenge on the view model taken from the
                        // holder slot.
                        if (utfordring.status != "fullfort" && !utfordring.erMed) {
                            val viewModel = holder as ChallengeViewModel
                            Button(
                                onClick = { viewModel.joinChallenge(utfordring) },
                                modifier = Modifier.padding(top = 10.dp),
                                content = FeedLambdas.joinButtonContent
                            )
                        }
                    }
                }
            }
        }
    }
}

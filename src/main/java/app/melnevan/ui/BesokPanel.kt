/*
 * Draws a visit challenge from a Utfordringsdetalj: the date range and status, a place row, my
 * visit count with the time the next visit may count, a warning when background location is
 * missing, the join or leave button and three dialogs. A non-null mittBeste marks the challenge as
 * joined. Four remembered booleans hold the UI state: the join, background and leave dialogs, plus
 * accepted as a busy flag. Joining moves from the join dialog through locationLauncher (fine
 * location) to the background dialog, whose answer goes to backgroundLauncher. Leaving calls
 * leaveChallengeAction, whose block refreshes places and reloads.
 */
package app.melnevan.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.Utfordringsdetalj
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The pattern gives the day without a leading zero, a dot and the short month name in Norwegian
 * Bokmål.
 */
private val periodeFormat = DateTimeFormatter.ofPattern("d. MMM", Locale("nb", "NO"))

/**
 * Both strings are parsed as ISO local dates. Equal start and end give one date and different ones
 * give a range. If either fails to parse, the raw strings joined by a dash are shown instead.
 */
private fun periodeTekst(start: String, slutt: String): String = runCatching {
    val fra = LocalDate.parse(start).format(periodeFormat)
    if (start == slutt) fra else fra + " – " + LocalDate.parse(slutt).format(periodeFormat)
}.getOrDefault("$start – $slutt")

/**
 * The panel of a visit challenge: period and status, the place, my visits, «Bli med» with the
 * location permission flow (fine location, then «Tillat hele tiden»), then the geofences
 * (ChallengeStarter → joinChallenge, BesokNotifier.refreshPlaces). Without a period or a place
 * nothing is drawn. [oppdatert] loads the challenge again.
 */
@Composable
fun BesokPanel(d: Utfordringsdetalj, oppdatert: () -> Unit) {
    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Returning here draws nothing, and none of the remembered state below is created.
    val periode = d.periode ?: return
    val sted = d.sted ?: return
    val mitt = d.mittBeste
    // signedIn is true exactly when mittBeste is present. It picks between «Bli med» and «Forlat».
    val signedIn = mitt != null
    // accepted is also the in-progress flag: it disables «Bli med» and shows the indicator.
    val accepted = remember { mutableStateOf(false) }
    val joinDialog = remember { mutableStateOf(false) }
    val backgroundDialog = remember { mutableStateOf(false) }
    val leaveDialog = remember { mutableStateOf(false) }
    // Read once when first composed. It changes only through the callbacks that receive this state
    // object.
    val background = remember { mutableStateOf(BesokNotifier.hasBackgroundLocation(context)) }
    // The «Tillat hele tiden» answer goes through ChallengeLoadCallback, which then joins.
    val backgroundLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        remember(context, scope, snackbarHostState, signedIn, d) {
            // The callback is built again whenever context, scope, host, signedIn or d change. The
            // outer lambda only forwards the granted flag to it.
            ChallengeLoadCallback(context, scope, snackbarHostState, background, accepted, signedIn, d, oppdatert)
        }.let { callback -> { granted: Boolean -> callback.invoke(granted) } },
    )
    // With fine location granted the «Tillat hele tiden» dialog follows; without it, a hint.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The result map is ignored and the grant is checked again.
        if (hasFineLocationPermission(context)) {
            backgroundDialog.value = true
        } else {
            sendMessage(scope, snackbarHostState, PermissionHintCoroutine(snackbarHostState, null, 1))
        }
    }
    // A joined challenge keeps the phone's places up to date.
    LaunchedEffect(d.id, signedIn) {
        // runCatching keeps a failing refresh from ending the effect with an exception. The effect
        // runs again when d.id or signedIn changes, for example right after joining.
        if (signedIn) runCatching { BesokNotifier.refreshPlaces(context) }
    }

    val status = periode.status
    // Any status other than "kommende" and "avsluttet" reads as ongoing. For an upcoming challenge
    // only the start date is shown, in lower case.
    val statusTekst = when (status) {
        "kommende" -> "Starter " + periodeTekst(periode.start, periode.start).lowercase()
        "avsluttet" -> "Ferdig"
        else -> "Pågår"
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(periodeTekst(periode.start, periode.slutt) + " · " + statusTekst, style = MaterialTheme.typography.titleSmall)
        Row(
            Modifier
                .padding(top = 8.dp)
                .clickable(onClick = UiAction(context, sted, d, 0)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp), tint = accentColor)
            Spacer(Modifier.width(6.dp))
            // The radius is rounded to the nearest metre, so 149.6 shows as 150. A missing name
            // falls back to "Stedet".
            Text(
                (sted.navn ?: "Stedet") + " · innenfor " + sted.radius.roundToInt() + " m · Vis i kart ›",
                color = accentColor,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Text(
            "Et besøk teller når du er der i minst 5 minutter. Det må gå minst en time mellom hvert, og du må ha vært borte imellom.",
            Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (mitt != null) {
            // toInt drops any fraction of the result, so 3.0 shows as 3. The rank is shown out of
            // the full length of resultatliste.
            Text(
                "Dine besøk: ${mitt.resultat.toInt()} · nr. ${mitt.plass} av ${d.resultatliste.size}",
                Modifier.padding(top = 10.dp),
                color = accentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // lastOrNull gives null both for a missing list and for an empty one, so no "last
            // counted" line appears in either case.
            val sist = d.mineBesok?.lastOrNull()
            if (sist != null) {
                // A new visit can count one hour after the last.
                val neste = runCatching { OffsetDateTime.parse(sist).plusHours(1L) }.getOrNull()
                // The hint is shown only while that time is still ahead: a last visit at 14:20
                // gives 15:20, and the hint disappears after that.
                val nesteTekst = if (neste != null && neste.isAfter(OffsetDateTime.now())) {
                    " · neste kan telles fra " + formatTimestamp(neste.toString())
                } else {
                    ""
                }
                Text(
                    "Sist telt: " + formatTimestamp(sist) + nesteTekst,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The warning is shown only to a joined user without background location, and only while
        // the challenge has not ended.
        if (signedIn && !background.value && status != "avsluttet") {
            Text(
                "Telefonen kan ikke merke besøkene uten posisjonstilgang «Tillat hele tiden».",
                Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
            // Without fine location the system request comes first, and locationLauncher's result
            // then opens the background dialog. With fine location already granted, the dialog
            // opens at once.
            TextButton(
                onClick = {
                    if (!hasFineLocationPermission(context)) {
                        locationLauncher.launch(REQUIRED_PERMISSIONS)
                    } else {
                        backgroundDialog.value = true
                    }
                },
            ) {
                ComposeLambdaSingletons.giveAccessButton(this)
            }
        }
        if (status == "avsluttet") {
            // The first entry of resultatliste is taken as the winner. An empty list shows no
            // winner line.
            val vinner = d.resultatliste.firstOrNull()
            if (vinner != null) {
                Text("Vinner: " + vinner.bruker.navn + " med " + vinner.resultat.toInt() + " besøk", Modifier.padding(top = 6.dp))
            }
        }
        Row(
            Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Once the challenge has ended, neither join nor leave is offered.
            if (status != "avsluttet") {
                if (!signedIn) {
                    // Disabled while accepted is true, so a join in progress cannot be started
                    // twice.
                    Button(onClick = { joinDialog.value = true }, modifier = Modifier.height(48.dp), enabled = !accepted.value) {
                        ComposeLambdaSingletons.joinButton(this)
                    }
                } else {
                    OutlinedButton(onClick = { leaveDialog.value = true }) {
                        Text("Forlat")
                    }
                }
            }
            if (accepted.value) {
                CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
            }
        }
        // joinToString uses its default ", " separator between the challengers' names.
        if (d.minStatus == "utfordret") {
            Text("Utfordret av " + d.utfordretAv.joinToString { it.navn }, color = accentColor)
        }
    }

    // The confirm button gets the invoke of a LocationPermissionAction holding both dialog flags,
    // the busy and background states, and locationLauncher.
    if (joinDialog.value) {
        AlertDialog(
            onDismissRequest = { joinDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = LocationPermissionAction(
                        snackbarHostState, joinDialog, backgroundDialog, accepted, background, scope, context, d,
                        locationLauncher, oppdatert, signedIn,
                    )::invoke,
                ) {
                    ComposeLambdaSingletons.joinButtonAlt(this)
                }
            },
            dismissButton = { TextButton(onClick = { joinDialog.value = false }) { ComposeLambdaSingletons.cancelButton(this) } },
            icon = { Icon(Icons.Outlined.LocationOn, contentDescription = null) },
            title = { Text(sted.navn ?: d.tittel) },
            text = {
                Text("Telefonen merker besøkene dine ved stedet. Da trenger Melnevan posisjonen din, også når appen er lukket.")
            },
        )
    }
    // «Tillat hele tiden» goes through UiAction with backgroundLauncher. «Ikke nå» goes through
    // LoadingAction, which gets the same states as ChallengeLoadCallback apart from the launcher.
    if (backgroundDialog.value) {
        AlertDialog(
            onDismissRequest = { backgroundDialog.value = false },
            confirmButton = {
                TextButton(onClick = UiAction(backgroundDialog, backgroundLauncher, {}, 2)) {
                    Text("Tillat hele tiden")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = LoadingAction(
                        snackbarHostState, backgroundDialog, accepted, background, scope, context, d, oppdatert, signedIn,
                    )::invoke,
                ) {
                    ComposeLambdaSingletons.notNowButton(this)
                }
            },
            icon = { Icon(Icons.Outlined.LocationOn, contentDescription = null) },
            title = { Text("Posisjon hele tiden") },
            text = {
                Text("Velg «Tillat hele tiden», så merker telefonen besøkene selv om appen er lukket.")
            },
        )
    }
    // The dialog is closed before the request is sent. The block given to leaveChallengeAction
    // refreshes the phone's places and then calls oppdatert to reload the challenge.
    if (leaveDialog.value) {
        AlertDialog(
            onDismissRequest = { leaveDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        leaveDialog.value = false
                        sendMessage(scope, snackbarHostState, leaveChallengeAction(d.id) {
                            BesokNotifier.refreshPlaces(context)
                            oppdatert()
                        })
                    },
                ) {
                    Text("Forlat")
                }
            },
            dismissButton = { TextButton(onClick = { leaveDialog.value = false }) { ComposeLambdaSingletons.cancelButtonAlt(this) } },
            title = { Text("Forlate utfordringen?") },
            text = { Text("Telefonen slutter å merke besøkene dine her.") },
        )
    }
}

/*
 * Runs a GPS attempt against the shared Tracking object, whose running flag, monotonic start time
 * and point list outlive this screen. It loads the challenge detail, asks for location permission,
 * draws the route, the last fix and the tracked points on TrailMap, and shows the point count, the
 * length and, while tracking, the elapsed time. A track can come from live tracking (start, stop
 * for review, or cancel) or, when the challenge allows import, from a picked file that is
 * evaluated at once. Both paths end in ChallengeSubmitAction, whose result goes to
 * AnswerResultHandler.
 */
package app.melnevan.ui

import android.Manifest
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.melnevan.Sporvurdering
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.launch

/**
 * A GPS attempt: tracks the route with SporingTjeneste and sends the points, or sends a track
 * file from another app when the challenge allows import.
 */
@Composable
fun GpsForsokScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val detail = remember { mutableStateOf<Utfordringsdetalj?>(null) }
    val tilgang = remember { mutableStateOf(hasFineLocationPermission(context)) }
    val kommentar = remember { mutableStateOf("") }
    val sender = remember { mutableStateOf(false) }
    val avbryt = remember { mutableStateOf(false) }
    val klokke = remember { mutableLongStateOf(0L) }
    // When tracking is already running, the wall-clock start is rebuilt from the monotonic clock.
    // For example, with elapsedRealtime 500000 and starttidspunkt 380000, tracking began 120000 ms
    // ago, so startet becomes now minus 120000.
    val startet = remember {
        mutableLongStateOf(
            if (Tracking.sporingen) System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Tracking.starttidspunkt)
            else System.currentTimeMillis(),
        )
    }
    val fil = remember { mutableStateOf<NamedBytes?>(null) }
    val vurderer = remember { mutableStateOf(false) }
    val feil = remember { mutableStateOf<String?>(null) }
    val vurdering = remember { mutableStateOf<Sporvurdering?>(null) }

    // The permission result updates tilgang through PermissionStateCallback, which in turn
    // restarts the location effect below.
    val tilgangLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionStateCallback(context, tilgang, 0),
    )
    // A cancelled pick gives a null uri and changes nothing.
    val filLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        // The display name comes from the content resolver. If there is no row or no cursor,
        // "spor.gpx" is used instead.
        val navn = context.contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
        } ?: "spor.gpx"
        // The whole file is read into memory. If no stream can be opened, the pick is dropped, and
        // the earlier file and evaluation stay as they were.
        val innhold = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@rememberLauncherForActivityResult
        fil.value = NamedBytes(navn, innhold)
        // Evaluation starts right away, but only once the challenge detail has loaded. Its
        // progress, error and verdict land in the states shown below the buttons.
        detail.value?.let { u -> scope.launch { loadEvaluation(u.id, NamedBytes(navn, innhold), vurderer, feil, vurdering) } }
    }

    // If loading fails with a FeilMeldingException, the message is shown first and the screen goes
    // back afterwards, because showSnackbar suspends until the snackbar is dismissed.
    LaunchedEffect(id) {
        try {
            detail.value = MelnevanApi.getChallengeDetail(id, "alle")
        } catch (e: FeilMeldingException) {
            snackbar.showSnackbar(e.message ?: "")
            nav.tilbake()
        }
    }
    // The service gives a position before the tracking starts, so the map can show where you are.
    LaunchedEffect(tilgang.value) {
        // Runs again when permission is granted later, so the service starts without leaving the
        // screen.
        if (tilgang.value) Tracking.medLokasjonsdata(context)
    }
    // Keyed on the tracking flag, so a change in it that is seen at recomposition restarts
    // tickClock with klokke.
    LaunchedEffect(Tracking.sporingen) { tickClock(klokke) }
    // Leaving the screen without a tracking running stops the service and its notification.
    DisposableEffect(Unit) {
        onDispose { if (!Tracking.sporingen) Tracking.stoppSporing(context) }
    }

    val utfordring = detail.value
    Column(Modifier.fillMaxSize()) {
        // While tracking, back opens the cancel dialog instead of leaving, so the track is not
        // left behind without a choice.
        ScreenHeader(utfordring?.tittel ?: "GPS-spor", onBack = {
            if (Tracking.sporingen) avbryt.value = true else nav.tilbake()
        })
        // Until the detail arrives, the screen shows only the header and a spinner.
        if (utfordring == null) {
            CircularProgressIndicator(Modifier.padding(24.dp))
            return@Column
        }
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (!tilgang.value) {
                Text("Utfordringen er lokasjonslåst. Appen trenger tilgang til posisjonen din.")
                // Asks for both fine and coarse location in one request.
                Button(onClick = {
                    tilgangLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                }) { ComposeLambdaSingletons.giveAccessButtonAlt(this) }
            }
            val sisteFix = Tracking.sisteDato
            TrailMap(
                sisteFix?.let { listOf(it.latitude, it.longitude) },
                Tracking.points.map { listOf(it.lat, it.lon) },
                Modifier.fillMaxWidth().height(240.dp),
                alle = utfordring.rute,
            )
            if (Tracking.points.isNotEmpty() || Tracking.sporingen) {
                // Elapsed time is the clock minus the start, floored at zero, in seconds. For
                // example, 65000 ms becomes 65.0 and is formatted as a "raskest" result.
                val tid = if (Tracking.sporingen) klokke.longValue - startet.longValue else 0L
                // The length sums the haversine distance between consecutive points; with fewer
                // than two points, it is 0.
                val lengde = Tracking.points.zipWithNext { a, b -> haversineDistance(a.lat, a.lon, b.lat, b.lon) }.sum()
                Text(
                    "${Tracking.points.size} punkter · ${formatDistance(lengde)}" +
                        if (Tracking.sporingen) " · ${formatResult(tid.coerceAtLeast(0L) / 1000.0, "raskest", "")}" else "",
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            if (Tracking.sporingen) {
                // Stopp ends the tracking and keeps the points; the track is reviewed before it is sent.
                val vurder = submitSporvurderingAction(utfordring, scope, vurderer, feil, vurdering)
                // Tracking is stopped before the evaluation is started, so the point list no
                // longer grows.
                Button(
                    onClick = {
                        Tracking.stoppSporing(context)
                        vurder()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { ComposeLambdaSingletons.stopButton(this) }
                OutlinedButton(onClick = { avbryt.value = true }, modifier = Modifier.fillMaxWidth()) {
                    ComposeLambdaSingletons.cancelTrackingButton(this)
                }
            } else if (tilgang.value) {
                // Starting clears the old points, file and evaluation, then sets the monotonic
                // start and the wall-clock start together. Both are needed so the reconstruction
                // in startet gives the same time after the screen is re-entered.
                Button(
                    onClick = {
                        Tracking.points.clear()
                        fil.value = null
                        vurdering.value = null
                        Tracking.starttidspunkt = SystemClock.elapsedRealtime()
                        startet.longValue = System.currentTimeMillis()
                        Tracking.sporingen = true
                        Tracking.medLokasjonsdata(context)
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { ComposeLambdaSingletons.startTrackingButton(this) }
            }
            // File import is offered only when the challenge allows it and no tracking is running.
            if (utfordring.importTillatt && !Tracking.sporingen) {
                OutlinedButton(onClick = { filLauncher.launch("*/*") }, modifier = Modifier.fillMaxWidth()) {
                    ComposeLambdaSingletons.fetchFromFileButton(this)
                }
            }
            // The chosen file name, the evaluation spinner, its error and its verdict follow each
            // other here. The verdict is coloured primary when approved and error otherwise.
            fil.value?.let { Text(it.name) }
            if (vurderer.value) CircularProgressIndicator()
            feil.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            vurdering.value?.let {
                Text(it.melding, color = if (it.godkjent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
            }
            OutlinedTextField(
                value = kommentar.value,
                onValueChange = { kommentar.value = it },
                label = { Text("Kommentar (valgfritt)") },
                modifier = Modifier.fillMaxWidth(),
            )
            // The submit action is rebuilt when the challenge or the chosen file changes. The
            // comment is passed as its state, so later typing still reaches it.
            val submit = remember(utfordring, fil.value) {
                ChallengeSubmitAction(scope, snackbar, sender, AnswerResultHandler(nav, utfordring, 0), fil.value, utfordring, null, kommentar)
            }
            // Enabled only while nothing is being sent and there is either a file or at least one
            // tracked point.
            Button(
                onClick = {
                    // The tracking ends with the submit, and the points collected so far are sent.
                    if (Tracking.sporingen) Tracking.stoppSporing(context)
                    submit()
                },
                enabled = !sender.value && (fil.value != null || Tracking.points.isNotEmpty()),
                modifier = Modifier.fillMaxWidth(),
                content = challengeSubmitButtonContent(sender),
            )
        }
    }

    // Confirming runs UiAction with the context and the dialog state. Dismissing only closes the
    // dialog, and tracking goes on.
    if (avbryt.value) {
        AlertDialog(
            onDismissRequest = { avbryt.value = false },
            title = { Text("Avbryte sporingen?") },
            text = { Text("Sporet så langt blir ikke lagret.") },
            confirmButton = {
                TextButton(onClick = UiAction(context, {}, avbryt, 3)) {
                    ComposeLambdaSingletons.cancelTrackingButton(this)
                }
            },
            dismissButton = { TextButton(onClick = { avbryt.value = false }) { ComposeLambdaSingletons.continueButtonAlt(this) } },
        )
    }
}

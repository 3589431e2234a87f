package app.melnevan.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.health.connect.client.PermissionController
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/**
 * «Bli med» for a steps or floors challenge, under the Health Connect explanation: reads the
 * period's total from Health Connect and submits it. [onDone] runs after a submit, so the caller can load the challenge again.
 */
@Composable
fun HealthConnectJoinButton(utfordring: Utfordringsdetalj, periode: Periode, onDone: () -> Unit) {
    val context = LocalContext.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val mangler = remember { mutableStateOf(false) }
    val laster = remember { mutableStateOf(false) }
    val hva = if (utfordring.bevistype == "etasjer") "etasjene dine" else "skrittene dine"
    val launcher = rememberLauncherForActivityResult(
        PermissionController.createRequestPermissionResultContract(),
        PermissionResultHandler(snackbar, mangler, laster, scope, context, periode, utfordring, utfordring.bevistype, hva, onDone, false),
    )
    // A challenge the user has joined is brought up to date each time it opens.
    LaunchedEffect(utfordring.id) {
        checkPayment(utfordring.minStatus != null, periode, context, utfordring.bevistype, scope, snackbar, mangler, utfordring, onDone, hva, laster)
    }
    val action = remember(utfordring, periode) {
        OpenHealthAppAction(mangler, context, scope, launcher, utfordring.bevistype, mangler, periode, utfordring, hva, onDone, false, laster, snackbar)
    }
    InfoText(utfordring.bevistype, 2)()
    TextButton(onClick = action, enabled = !laster.value, content = ChallengeComposables2.JoinTextButton)
}

/** Reads the total for the period in the background and submits it; errors end in the snackbar. */
fun startRouteTracking(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    manglerState: MutableState<Boolean>,
    periode: Periode,
    context: Context,
    proofType: String,
    utfordring: Utfordringsdetalj,
    onDone: () -> Unit,
    hva: String,
    manglerVist: Boolean,
    lasterState: MutableState<Boolean>,
    visResultat: Boolean,
) {
    lasterState.value = true
    sendMessage(scope, snackbarHostState) {
        loadHealthSteps(periode, context, proofType, utfordring, visResultat, onDone, snackbarHostState, hva, manglerVist, manglerState, lasterState)
    }
}

suspend fun showHealthConnectMissing(context: Context, snackbarHostState: SnackbarHostState) {
    val status = HealthConnectReader.healthConnectStatus(context)
    // Created only to give the crash report a stack trace; it is never thrown.
    CrashReportSender.reportCrash("Health Connect: ikke tilgjengelig (status $status)", Exception("getSdkStatus"))
    snackbarHostState.showSnackbar("Denne telefonen støtter ikke Health Connect.")
}

/** Health Connect answered the permission dialog without every read permission. */
class MissingPermissionsJob(
    private val proofType: String,
    private val granted: Set<String>,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val hva: String,
) : suspend () -> Unit {
    override suspend fun invoke() = LoadCoroutine.reportHealthAccess(context, proofType, granted, snackbarHostState, hva)
}

/*
 * Starts route tracking for a challenge period when Health Connect read permission is already
 * granted, and otherwise asks for that permission through the given launcher.
 */
package app.melnevan.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

class HealthConnectPermissionTask(
    private val context: Context,
    private val text: String,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val routeState: MutableState<Boolean>,
    private val periode: Periode,
    private val utfordringsdetalj: Utfordringsdetalj,
    private val onDone: () -> Unit,
    private val routeKey: String,
    private val flag: Boolean,
    private val flagState: MutableState<Boolean>,
    private val launcher: ActivityResultLauncher<Set<String>>
) {

    suspend fun run() {
        if (HealthConnectReader.hasPermission(context, text)) {
            // With permission in place, every constructor value goes straight into
            // startRouteTracking, ending with true.
            startRouteTracking(scope, snackbarHostState, routeState, periode, context, text, utfordringsdetalj, onDone, routeKey, flag, flagState, true)
        } else {
            // If the permission dialog cannot be launched, the error is reported and the user is
            // told to check that Health Connect is installed and up to date, instead of the
            // exception leaving run.
            try {
                launcher.launch(HealthConnectReader.readPermissions(text))
            } catch (e: Throwable) {
                CrashReportSender.reportCrash("Health Connect: tilgangsdialog", e)
                snackbarHostState.showSnackbar("Fikk ikke åpnet Health Connect. Sjekk at appen er installert og oppdatert.")
            }
        }
    }
}

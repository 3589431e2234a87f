package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs a group change with [busyState] set while it runs; a FeilMeldingException ends in the
 * snackbar.
 */
fun runGroupAction(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    busyState: MutableState<Boolean>,
    block: suspend () -> Unit,
): Job {
    busyState.value = true
    return sendMessage(scope, snackbarHostState) {
        try {
            block()
        } finally {
            busyState.value = false
        }
    }
}

/** The position is what the permission request asks for. */
fun hasRequiredPermissions(context: Context): Boolean = hasFineLocationPermission(context)

/**
 * Fetches one position fix and hands it on as "lat, lon"; [busyState] is set while it is fetched.
 */
suspend fun onPermissionsGranted(
    context: Context,
    snackbarHostState: SnackbarHostState,
    onResult: (String) -> Unit,
    busyState: MutableState<Boolean>,
) {
    busyState.value = true
    val posisjon = try {
        requestSingleLocation(context)
    } finally {
        busyState.value = false
    }
    if (posisjon == null) {
        snackbarHostState.showSnackbar("Fant ikke posisjonen din")
    } else {
        onResult(String.format(Locale.ROOT, "%.5f, %.5f", posisjon.latitude, posisjon.longitude))
    }
}

/*
 * Starts route tracking for a period without asking for permissions, provided checking is enabled
 * and the period status is "pagar".
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

suspend fun checkPayment(
    enabled: Boolean,
    period: Periode,
    context: Context,
    key: String,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    resultState: MutableState<Boolean>,
    challenge: Utfordringsdetalj,
    callback: () -> Unit,
    teamName: String,
    errorState: MutableState<Boolean>
) {
    if (!enabled || period.status != "pagar") {
        return
    }
    // Without permission nothing happens here; passing false as the last argument marks this
    // automatic path, while PermissionResultHandler passes true after a grant.
    if (HealthConnectReader.hasPermission(context, key)) {
        startRouteTracking(
            scope,
            snackbarHostState,
            resultState,
            period,
            context,
            key,
            challenge,
            callback,
            teamName,
            enabled,
            errorState,
            false
        )
    }
}

/*
 * Receives the permissions granted by a permission request and checks them against every read
 * permission HealthConnectReader lists for the key.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything startRouteTracking needs, so that the call can be made later when the grant
 * result arrives.
 */
class PermissionResultHandler(
    private val snackbarHostState: SnackbarHostState,
    private val resultState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val period: Periode,
    private val challenge: Utfordringsdetalj,
    private val key: String,
    private val teamName: String,
    private val callback: () -> Unit,
    private val isRequired: Boolean
) : (Set<String>) -> Unit {
    override fun invoke(granted: Set<String>) {
        // containsAll is true when the required list is empty, so tracking would then start even
        // if nothing was granted.
        val ok = granted.containsAll(HealthConnectReader.readPermissions(key))
        if (ok) {
            // The final true marks tracking that starts after a permission grant.
            startRouteTracking(scope, snackbarHostState, resultState, period, context, key, challenge, callback, teamName, isRequired, errorState, true)
        } else {
            // On a partial grant, MissingPermissionsJob receives the granted set to report what is
            // still missing.
            sendMessage(scope, snackbarHostState, MissingPermissionsJob(key, granted, context, snackbarHostState, teamName))
        }
    }
}

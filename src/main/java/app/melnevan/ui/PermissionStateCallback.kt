/*
 * Permission-request callback that ignores the result map and rechecks current grants. Mode 0
 * checks fine location and calls Tracking.medLokasjonsdata when it is granted; any other mode
 * checks the record permissions.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.camera.hasRecordPermissions

class PermissionStateCallback(
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(result: Map<String, Boolean>) {
        when (mode) {
            0 -> {
                state.value = hasFineLocationPermission(context)
                if (state.value) Tracking.medLokasjonsdata(context)
            }
            else -> state.value = hasRecordPermissions(context)
        }
    }
}

/*
 * Serves as a permission-result callback: if fine location access is present, it launches a
 * coroutine in challengeActions that calls LocationLookup with the stored context, callbacks and
 * states.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Sted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NetworkRefreshCallback(
    private val context: Context,
    private val challengeActions: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val onResult: (Sted) -> Unit,
    private val place: Sted?,
    private val pointsState: MutableState<Boolean>,
    private val campaignState: MutableState<String>,
    private val selectedState: MutableState<List<Pair<Sted, String>>>,
) : (Map<String, Boolean>) -> Unit {
    /**
     * The result map is ignored; the lookup proceeds only when hasFineLocationPermission(context)
     * returns true.
     */
    override fun invoke(it: Map<String, Boolean>) {
        if (!hasFineLocationPermission(context)) return
        // launch returns at once; the lookup runs later and is cancelled along with
        // challengeActions.
        challengeActions.launch {
            LocationLookup(
                context,
                snackbarHostState,
                onResult,
                place,
                pointsState,
                campaignState,
                selectedState,
            )
        }
    }
}

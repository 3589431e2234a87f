/*
 * Searches for a place on the IO dispatcher and publishes the matches to Compose state. It clears
 * the loading flag and shows a snackbar naming the query only when nothing was found.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Sted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Søker etter stedet i bakgrunnen og viser en melding hvis ingenting ble funnet.
internal class PlaceSearcher(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val queryState: MutableState<String>,
    private val place: Sted?,
    private val results: MutableState<List<Pair<Sted, String>>>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun search() {
        results.value = withContext(Dispatchers.IO) {
            LocationSearch(context, queryState, place)
        }
        // The flag is cleared before the snackbar, because showSnackbar suspends until the message
        // is dismissed.
        loadingState.value = false
        if (results.value.isEmpty()) {
            snackbarHostState.showSnackbar(
                "Fant ikke «${queryState.value}». Prøv en adresse, eller stå på stedet og bruk posisjonen din.",
            )
        }
    }
}

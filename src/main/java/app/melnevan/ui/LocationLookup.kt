package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Sted

/**
 * Henter posisjonen og legger den til som sted, eller viser en melding når den mangler eller er for unøyaktig.
 */
internal suspend fun LocationLookup(
    appCtx: Context,
    snackbar: SnackbarHostState,
    onAddSted: (Sted) -> Unit,
    redigerSted: Sted?,
    henterGps: MutableState<Boolean>,
    navn: MutableState<String>,
    forrige: MutableState<List<Pair<Sted, String>>>,
) {
    henterGps.value = true
    // henterGps stays true for the whole lookup so the UI can show progress.
    val sted = requestSingleLocation(appCtx)
    henterGps.value = false
    if (sted == null) {
        snackbar.showSnackbar("Fant ikke posisjonen din. Slå på posisjon og prøv igjen.")
    } else if (sted.accuracy > 50f) {
        // Punkter med mer enn 50 meters unøyaktighet tas ikke med.
        snackbar.showSnackbar("Posisjonen er for unøyaktig (± ${formatDistance(sted.accuracy.toDouble())}). Prøv igjen ute.")
    } else {
        // Keeps the radius of the place being edited, else 150.0; a blank or whitespace-only name
        // becomes null.
        onAddSted(
            Sted(
                lat = sted.latitude,
                lon = sted.longitude,
                radius = redigerSted?.radius ?: 150.0,
                navn = navn.value.trim().takeIf { it.isNotEmpty() },
            ),
        )
        // Cleared only when a place was actually added.
        forrige.value = emptyList()
    }
}

/** [LocationLookup] as a block for sendMessage; the null stands where the Java callers pass a continuation. */
internal class LocationLookup(
    private val appCtx: Context,
    private val snackbar: SnackbarHostState,
    private val onAddSted: (Sted) -> Unit,
    private val redigerSted: Sted?,
    private val henterGps: MutableState<Boolean>,
    private val navn: MutableState<String>,
    private val forrige: MutableState<List<Pair<Sted, String>>>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() = LocationLookup(appCtx, snackbar, onAddSted, redigerSted, henterGps, navn, forrige)
}

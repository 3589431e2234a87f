package app.melnevan.ui

import android.content.Context
import android.location.Location
import app.melnevan.Posisjon

class LocationFetcher(
    val state: PositionChecker,
    val context: Context
) {
    suspend operator fun invoke(scope: G5.w) {
        // visible is true while the lookup runs. On failure target becomes null and selected holds
        // the error text.
        state.visible.value = true
        state.selected.value = null
        val location: Location? = requestSingleLocation(context)
        val posisjon = location?.let { Posisjon(it.latitude, it.longitude, it.accuracy.toDouble()) }
        state.target.value = posisjon
        if (location == null) {
            state.selected.value = "Fant ikke posisjonen din. Slå på posisjon og gå ut i friluft."
        }
        state.visible.value = false
    }
}

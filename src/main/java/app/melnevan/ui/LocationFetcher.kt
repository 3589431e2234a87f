package app.melnevan.ui

import android.content.Context
import android.location.Location
import app.melnevan.Posisjon

class LocationFetcher(
    val state: PositionChecker,
    val context: Context
) {
    suspend operator fun invoke() {
        // laster is true while the lookup runs. On failure målPos becomes null and label holds
        // the error text.
        state.laster.value = true
        state.label.value = null
        val location: Location? = requestSingleLocation(context)
        val posisjon = location?.let { Posisjon(it.latitude, it.longitude, it.accuracy.toDouble()) }
        state.målPos.value = posisjon
        if (location == null) {
            state.label.value = "Fant ikke posisjonen din. Slå på posisjon og gå ut i friluft."
        }
        state.laster.value = false
    }
}

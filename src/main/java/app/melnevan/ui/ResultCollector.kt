package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Finnbar

// Failures are swallowed; the previous value stays in place.
suspend fun collectResult(placesOut: MutableState<Finnbar?>) {
    runCatching {
        // placesOut is assigned only once getDiscoverable returns a value.
        placesOut.value = MelnevanApi.getFinnbar()
    }
}

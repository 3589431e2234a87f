package app.melnevan.ui

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Posisjon

// Looks up the current position; passes it on when its accuracy is at most 50, otherwise shows a message.
suspend fun PositionLookup(
    context: Context,
    messageHost: SnackbarHostState,
    onLocation: (Posisjon?) -> Unit,
    loading: MutableState<Boolean>,
) {
    // Loading is cleared before any snackbar, because showSnackbar suspends until the message is
    // dismissed.
    loading.value = true
    val pos = requestSingleLocation(context)
    loading.value = false
    if (pos == null) {
        messageHost.showSnackbar("Fant ikke posisjonen din. Slå på posisjon og prøv igjen.")
    } else if (pos.accuracy > 50f) {
        val accuracyText = formatDistance(pos.accuracy.toDouble())
        messageHost.showSnackbar("Posisjonen er for unøyaktig (± $accuracyText). Gå ut i friluft og prøv igjen.")
    } else {
        onLocation(Posisjon(pos.latitude, pos.longitude, pos.accuracy.toDouble()))
    }
}

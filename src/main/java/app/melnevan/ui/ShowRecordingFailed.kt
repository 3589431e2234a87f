/*
 * Shows a fixed snackbar message and suspends until that snackbar is dismissed.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState

internal suspend fun showRecordingFailed(snackbarHost: SnackbarHostState) {
    snackbarHost.showSnackbar("Opptaket feilet. Prøv igjen.")
}

package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState

/**
 * Kjører en blokk og viser feilmeldingen hvis den kaster FeilMeldingException.
 */
internal suspend fun sikkerKjoring(
    messages: SnackbarHostState,
    block: suspend () -> Unit
) {
    try {
        // Only FeilMeldingException is caught; other exceptions, including cancellation,
        // propagate.
        block()
    } catch (e: FeilMeldingException) {
        messages.showSnackbar(e.message ?: "Noe gikk galt")
    }
}

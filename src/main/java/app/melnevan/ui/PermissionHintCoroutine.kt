package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState

/**
 * Shows why a denied permission matters: kind 0 background location (visits), 1 location, 2
 * contacts. A block for sendMessage; the null stands where the Java callers pass a continuation.
 */
class PermissionHintCoroutine(
    private val snackbarHostState: SnackbarHostState,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        snackbarHostState.showSnackbar(
            when (kind) {
                0 -> "Uten posisjonstilgang «Tillat hele tiden» kan ikke telefonen merke besøkene. Du kan slå det på i innstillingene."
                1 -> "Melnevan trenger posisjonstilgang for å finne deg. Du kan slå det på i innstillingene."
                else -> "Melnevan trenger tilgang til kontaktene for å finne vennene dine. Du kan slå det på i innstillingene."
            },
        )
    }
}

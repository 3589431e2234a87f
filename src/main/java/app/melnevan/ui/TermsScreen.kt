package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Shown to a user who has a profile but has not accepted the terms: consentScreen asks for the
 * age and terms consent and sends it (PUT /meg/vilkar).
 */
@Composable
fun TermsScreen(snackbarHostState: SnackbarHostState) {
    ScaffoldMedKontekst(snackbarHostState) { consentScreen() }
}

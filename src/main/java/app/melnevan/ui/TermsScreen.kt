package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TermsScreen(snackbarHostState: SnackbarHostState) {
    Text("TermsScreen")
}

/*
 * Builds the scrollable profile tab from the session store's current user, followed by a series of
 * settings sections and a log-out button. Two remembered states are created here and shared.
 * finnbar starts null and goes both to collectResult, launched once when the screen first
 * composes, and to ContactSearchPanel. telefon starts empty and goes only to the panel. Logging
 * out calls the store's loggUt directly from the button.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Finnbar

/**
 * The profile tab: nickname, how friends find you, who sees your name, blocked users and log out.
 */
@Composable
fun MegScreen() {
    val store = LocalSessionStore.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // One state object reaches both collectResult and ContactSearchPanel, and remember keeps it
    // across recompositions.
    val finnbar = remember { mutableStateOf<Finnbar?>(null) }
    val telefon = remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { collectResult(finnbar) }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenHeader("Meg")
        val meg = store.meg
        // With no current user the name lines are skipped, but every section below still shows.
        if (meg != null) {
            Text(meg.navn, modifier = Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleMedium)
            meg.brukernavn?.let {
                Text(
                    "@$it",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        SectionHeader("Kallenavn")
        nicknameSettings()
        SectionHeader("Slik finner venner deg")
        Kort { ContactSearchPanel(scope, snackbar, finnbar, telefon) }
        SectionHeader("Hvem ser navnet ditt")
        groupVisibility()
        blockedUsers()
        TextButton(
            onClick = { store.loggUt() },
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        ) { ComposeLambdaSingletons.logoutButton(this) }
    }
}

/*
 * Shows the notifications once they are loaded, with a spinner row under the header until then.
 * VarslerReadCoroutine.run gets the varsler state and the snackbar host once, when the screen
 * enters composition. After varsler is set, NotificationList builds the item content from the
 * loaded data and the navigation state.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Varsler

/**
 * The notifications, newest first. Opening the screen marks them read, so the badge on Hjem is
 * gone when the user comes back.
 */
@Composable
fun NotificationsScreen() {
    val nav = LocalNavigationState.current
    val melding = LocalSnackbarHostState.current
    val varsler = remember { mutableStateOf<Varsler?>(null) }
    // Keyed on Unit, so the load runs once per entry into composition.
    LaunchedEffect(Unit) { VarslerReadCoroutine.run(varsler, melding) }
    LazyColumn(Modifier.fillMaxSize()) {
        item { ScreenHeader("Varsler", onBack = nav::tilbake) }
        // A local copy lets the null check smart-cast, so the loaded value can be passed below
        // without further checks.
        val lastet = varsler.value
        if (lastet == null) {
            item {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        } else {
            item(content = NotificationList(lastet, nav))
        }
    }
}

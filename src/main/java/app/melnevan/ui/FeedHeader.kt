package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

/**
 * The actions of the Hjem header: a new challenge, and the notifications with the unread count,
 * which is fetched again each time the header comes back on screen.
 */
@Composable
fun RowScope.HomeHeaderActions(state: NavigationState) {
    val ulest = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { SaveCountCoroutine(ulest)() }
    NewChallengeButton { state.historikk.add(Destination.NewChallenge) }
    IconButton(onClick = { state.historikk.add(Destination.Notifications) }) {
        BadgedBox(
            badge = {
                if (ulest.intValue > 0) {
                    Badge(containerColor = AccentColor) { Text("${ulest.intValue}") }
                }
            },
        ) {
            Icon(Icons.Outlined.Notifications, contentDescription = "Varsler")
        }
    }
}

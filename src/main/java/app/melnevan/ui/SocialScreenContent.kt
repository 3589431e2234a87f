/*
 * Builds composable lambdas bound to one NavigationState, ready to hand to scaffold slots, the
 * bottom navigation bar and LazyColumn item slots. Each factory captures the state and returns a
 * lambda that reads it when composed, so the same state drives header actions, tab selection and
 * the visible screen. The screen shown is routed from the back stack first and then from the
 * selected tab. The invite card hands its button press back to the state to open the contact
 * picker.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun homeHeaderItem(state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    ScreenHeader("Melnevan", actions = { HomeHeaderActions(state) })
}

/**
 * One item is made per Screen entry, in declaration order, so the bar's order and length follow
 * the enum.
 */
internal fun navigationBarItems(state: NavigationState): @Composable RowScope.() -> Unit = {
    for (screen in Screen.entries) {
        // The current screen is read inside the lambda, so the selection comparison is redone on
        // every composition rather than frozen when the factory is called.
        val selected = state.currentScreen.value == screen
        NavigationBarItem(
            selected = selected,
            onClick = { state.currentScreen.value = screen },
            icon = { Icon(screen.icon, contentDescription = screen.label) },
            label = { Text(screen.label) },
        )
    }
}

/**
 * The scaffold's padding is applied to a Box around the chosen screen so that content is inset by
 * the amount the scaffold passes in.
 */
internal fun destinationContent(state: NavigationState): @Composable (PaddingValues) -> Unit = { padding ->
    Box(Modifier.padding(padding)) {
        // The top of the back stack is shown; with an empty stack the selected tab is shown.
        when (val destination = state.historikk.lastOrNull() ?: state.currentScreen.value) {
            // Tabs are matched by equality because Screen values are plain constants; a tab only
            // shows here when the history is empty.
            Screen.Hjem -> HjemScreen()
            Screen.Utfordringer -> UtfordringerScreen()
            Screen.Venner -> VennerScreen()
            Screen.Grupper -> GrupperScreen()
            Screen.Meg -> MegScreen()
            is GruppeDetalj -> GroupScreen(destination.id)
            is Destination.Friend -> FriendScreen(destination.id, destination.name)
            is Challenge -> ChallengeScreen(destination.challengeId, destination.tittel)
            is UtfordringDetalj -> UtfordringDetaljScreen(destination.id, destination.gruppe)
            // Destinations without data are matched by equality, like the tabs.
            Destination.NewChallenge -> NewChallengeScreen()
            Destination.Notifications -> NotificationsScreen()
            Destination.NewGroup -> NewGroupScreen()
            is KampanjeDetalj -> CampaignScreen(destination.gruppe, destination.id)
            is HoderegningForsok -> mathScreen(destination.id)
            is HukommelseForsok -> memoryScreen(destination.id)
            is RopForsok -> shoutScreen(destination.id)
            is ReaksjonForsok -> ReactionGame(destination.id)
            is GpsAttempt -> GpsForsokScreen(destination.id)
            is VideoForsok -> VideoForsokScreen(destination.id)
            is Nott -> NottScreen(destination.id)
        }
    }
}

internal fun challengesHeaderItem(state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    ScreenHeader("Utfordringer", actions = { ChallengesHeaderActions(state) })
}

/**
 * This header takes a back action, calling state.tilbake, instead of extra actions.
 */
internal fun notificationsHeaderItem(state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    ScreenHeader("Varsler", onBack = state::tilbake)
}

internal fun groupsHeaderItem(state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    ScreenHeader("Grupper", actions = { GroupsHeaderActions(state) })
}

internal fun inviteContactsItem(state: NavigationState): @Composable LazyItemScope.() -> Unit = {
    Kort(Modifier.padding(top = 10.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("Inviter noen som ikke er på Melnevan")
            Text(
                "Velg fra kontaktlista. De får en SMS fra deg med lenke til appen, og når de logger inn, blir dere venner.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The button only asks the state to open the contact picker; choosing contacts happens
            // after that call.
            Button(
                onClick = { state.openContactPicker() },
                modifier = Modifier.padding(top = 8.dp),
            ) {
                inviteContactsButton()
            }
        }
    }
}

/**
 * Opens the invitation screen: ChallengeScreen without a challenge lists the contacts to invite.
 */
internal fun NavigationState.openContactPicker() {
    historikk.add(Challenge(null, null))
}

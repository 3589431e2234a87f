/*
 * Holds the app's top-level navigation and layout. ChallengeStatus creates one NavigationState and
 * provides it through LocalNavigationState. It also starts side effects: SendInviteCoroutine
 * reruns whenever the state's melding changes, a startup task runs once, VersionLoader fills a
 * nullable Androidversjon state, and acceptInvitationLambda runs whenever the signed-in user
 * changes. naviger turns a path string into a destination and pushes it onto the state's history,
 * and back presses pop that history while it has entries. UpdateNotice draws the banner for a
 * newer version, and ScaffoldMedKontekst wraps content in a scaffold that hosts snackbars.
 */
package app.melnevan.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.Androidversjon

/**
 * The default is used only when no provider is present. It is a NavigationState separate from the
 * one ChallengeStatus provides.
 */
val LocalNavigationState: ProvidableCompositionLocal<NavigationState> = staticCompositionLocalOf { NavigationState() }

/** The screens that navigate by path (GruppeUi) read the same NavigationState under this name. */
val LocalNavigator: ProvidableCompositionLocal<NavigationState>
    get() = LocalNavigationState

/**
 * Opens the screen of a path: "gruppe/<id>", "gruppe/<id>/kampanje/<id>", "ny-gruppe" or
 * "bruker/<id>".
 */
fun NavigationState.naviger(rute: String) {
    // Example: "gruppe/7/kampanje/3" splits into four parts and becomes KampanjeDetalj("7", "3"),
    // while "gruppe/7" splits into two parts and becomes GruppeDetalj("7").
    val deler = rute.split("/")
    historikk.add(
        when {
            deler.size == 4 && deler[0] == "gruppe" && deler[2] == "kampanje" -> KampanjeDetalj(deler[1], deler[3])
            deler.size == 2 && deler[0] == "gruppe" -> GruppeDetalj(deler[1])
            deler.size == 2 && deler[0] == "bruker" -> Destination.Friend(deler[1], null)
            // "ny-gruppe" has no slash, so only this exact match applies. Any other shape, such as
            // "gruppe" alone or "gruppe/7/" (three parts), reaches the else branch and throws.
            rute == "ny-gruppe" -> Destination.NewGroup
            else -> throw IllegalArgumentException("Ukjent rute: $rute")
        },
    )
}

@Composable
fun ChallengeStatus(snackbarHostState: SnackbarHostState) {
    // remember keeps one NavigationState across recompositions, so the history is not reset when
    // this composable redraws.
    val navigationState = remember { NavigationState() }
    // Back is intercepted only while the history has entries; with an empty history the press goes
    // to the default handling.
    BackHandler(enabled = navigationState.historikk.isNotEmpty()) { navigationState.tilbake() }
    // Keying on melding.value restarts the effect each time that value changes and cancels any run
    // still in progress.
    LaunchedEffect(navigationState.melding.value) { SendInviteCoroutine(navigationState, snackbarHostState)(this) }

    val context: Context = LocalContext.current
    // The Unit key runs ContextStartupLambda once, when ChallengeStatus enters composition.
    LaunchedEffect(Unit, ContextStartupLambda(context))

    val errorState: MutableState<Androidversjon?> = remember { mutableStateOf(null) }
    // MainScaffold receives this MutableState itself, so whatever VersionLoader writes into it is
    // seen there.
    LaunchedEffect(Unit) { VersionLoader(errorState).load(this) }

    val sessionStore = LocalSessionStore.current
    // The effect runs on first composition and again whenever sessionStore.meg changes, cancelling
    // the earlier run.
    LaunchedEffect(sessionStore.meg) { acceptInvitationLambda(sessionStore, navigationState, snackbarHostState) }

    // Everything under MainScaffold reads this same instance through LocalNavigationState or
    // LocalNavigator.
    CompositionLocalProvider(LocalNavigationState provides navigationState) {
        MainScaffold(navigationState, errorState, snackbarHostState)
    }
}

/** Background of the update banner above the bottom bar. */
val BannerBackground = DeepGreen

@Composable
fun UpdateNotice(androidVersjon: Androidversjon, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Because it is remembered and keyed on context, the action is built once per context rather
    // than on every recomposition.
    val markertSlettKt = remember(context) { ExternalLinkAction(context, 1) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(BannerBackground)
            .clickable { markertSlettKt() }
            .padding(start = 16.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text the width left after the close button, so long text wraps
        // instead of pushing the button away.
        Text(
            "Ny versjon av Melnevan (${androidVersjon.versjon}). Trykk for å oppdatere.",
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
        // The close button handles its own click, so dismissing does not also fire the row's
        // clickable action.
        IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = null) }
    }
}

@Composable
fun ScaffoldMedKontekst(snackbarHostState: SnackbarHostState, content: @Composable () -> Unit) {
    // Content sits inside a Box padded by the insets the Scaffold reports.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}

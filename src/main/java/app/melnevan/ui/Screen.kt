package app.melnevan.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Everything the main screen can show: the tabs of the bottom bar, and the destinations
 * (UtfordringDetalj, GruppeDetalj, …) that are pushed onto NavigationState.historikk.
 */
sealed interface Screen {
    /** A tab of the bottom bar. */
    sealed class Tab(val label: String, val icon: ImageVector) : Screen

    data object Hjem : Tab("Hjem", Icons.Outlined.Home)

    data object Utfordringer : Tab("Utfordringer", Icons.Outlined.EmojiEvents)

    data object Venner : Tab("Venner", Icons.Outlined.People)

    data object Grupper : Tab("Grupper", Icons.Outlined.Groups)

    data object Meg : Tab("Meg", Icons.Outlined.Person)

    companion object {
        /** The tabs in the bar's order. */
        val entries: List<Tab> = listOf(Hjem, Utfordringer, Venner, Grupper, Meg)
    }
}

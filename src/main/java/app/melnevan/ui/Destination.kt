package app.melnevan.ui

/**
 * The destinations of the main screen that have no route class of their own. The others are
 * UtfordringDetalj, GruppeDetalj, Challenge ("Utfordre"), KampanjeDetalj and the attempt keys;
 * all of them are a [Screen] and go onto NavigationState.historikk.
 */
sealed interface Destination : Screen {
    data class Friend(val id: String, val name: String?) : Destination

    data object NewChallenge : Destination

    data object Notifications : Destination

    data object NewGroup : Destination
}

/*
 * Navigation state kept in Compose snapshot state, so readers recompose when it changes: the
 * current tab, a back stack of screens and a pending message. tilbake removes the newest history
 * entry and ignores an empty stack.
 */
package app.melnevan.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.melnevan.FeedTilstand

class NavigationState {
    val currentScreen = mutableStateOf<Screen.Tab>(Screen.Hjem)
        get() = field
    val historikk = mutableStateListOf<Screen>()
        get() = field
    val melding = mutableStateOf<String?>(null)
        get() = field
    val items = FeedTilstand()
    var pending: Pair<String, String>? = null
        get() = field

    fun visMelding(melding: String) {
        this.melding.value = melding
    }

    fun tilbake() {
        if (historikk.isEmpty()) return
        historikk.removeAt(historikk.lastIndex)
    }
}

package app.melnevan.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class NavigationState {
    val currentScreen = mutableStateOf(Screen.Hjem)
        get() = field
    val historikk = mutableStateListOf<Screen>()
        get() = field
    val melding = mutableStateOf<String?>(null)
        get() = field
    val items = E0.t_2()
    var pending: i5.h_2? = null
        get() = field

    /**
     * Replaces any earlier message.
     */
    fun visMelding(melding: String) {
        this.melding.value = melding
    }

    /**
     * Drops the newest history entry; empty history is a no-op and currentScreen is not changed
     * here.
     */
    fun tilbake() {
        if (historikk.isEmpty()) return
        historikk.removeAt(historikk.lastIndex)
    }
}

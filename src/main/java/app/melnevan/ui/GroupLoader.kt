/*
 * Loads categories, friends and the user's groups one after another into Compose state. Only
 * groups whose role is in RoleNames.adminRoles are kept. A failure at any step skips the later
 * loads, leaves the states already set unchanged, and shows the error message in a snackbar.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Bruker
import app.melnevan.Gruppe
import app.melnevan.Kategori

class GroupLoader(
    private val groupsState: MutableState<List<Kategori>?>,
    private val filterState: MutableState<List<Bruker>>,
    private val selectedState: MutableState<List<Gruppe>>,
    private val errorHandler: SnackbarHostState
) {
    suspend fun load() {
        try {
            val temaListe = MelnevanApi.getCategories()
            groupsState.value = temaListe
            val venneliste = MelnevanApi.getFriends()
            filterState.value = venneliste.venner
            val brukergrupper = MelnevanApi.getGroups()
            selectedState.value = brukergrupper.filter { RoleNames.adminRoles.contains(it.minRolle) }
        } catch (e: Throwable) {
            // A throwable without a message shows an empty snackbar text.
            errorHandler.showSnackbar(e.message ?: "")
        }
    }
}

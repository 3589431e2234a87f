package app.melnevan.ui

import app.melnevan.Gruppe
import app.melnevan.Utfordringsdetalj

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Loads the groups whose role is in RoleNames.adminRoles, unless the challenge is missing or personal.
suspend fun CoroutineScope.loadAdminGroups(
    detailState: MutableState<Utfordringsdetalj?>,
    groupsState: MutableState<List<Gruppe>>,
) {
    // A missing challenge and a personal one both return without touching groupsState. A failed
    // fetch leaves the previous groups in place.
    val isPersonalResult = detailState.value?.synlighet == "personlig"
    if (detailState.value == null) {
        return
    }
    if (isPersonalResult) {
        return
    }

    val groups = try {
        MelnevanApi.getGroups().filter { it.minRolle in RoleNames.adminRoles }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        return
    }
    groupsState.value = groups
}

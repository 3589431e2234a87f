/*
 * Replaces wallItems with the page returned by getWall and copies side.mer into wallFlag.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.melnevan.Innlegg
import app.melnevan.Veggside

internal suspend fun wallLoadJob(wallId: String, snackbarHost: SnackbarHostState, wallItems: SnapshotStateList<Innlegg>, wallFlag: MutableState<Boolean>, loadingState: MutableState<Boolean> = mutableStateOf(false)) {
    try {
        val side: Veggside = MelnevanApi.getWall(wallId, null)
        wallItems.clear()
        wallItems.addAll(side.innlegg)
        wallFlag.value = side.mer
    } catch (error: FeilMeldingException) {
        snackbarHost.showSnackbar(error.message ?: "")
    }
    // showSnackbar suspends until dismissed, so after an error this write waits for that.
    loadingState.value = true
}

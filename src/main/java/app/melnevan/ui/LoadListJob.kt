/*
 * Stores MelnevanApi.getBlokkert() in state; any failure leaves it unchanged.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState

suspend fun loadList(
    listState: MutableState<List<Blokkering?>?>
) {
    runCatching {
        listState.value = MelnevanApi.getBlokkert()
    }
}

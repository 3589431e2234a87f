/*
 * Builds a suspend block that loads the contact list through SearchCache and publishes it to
 * listState. It runs only while enabled and only while the list is still null.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun LoadFeedTask(
    context: Context,
    snackbarDispatcher: SnackbarHostState,
    enabledState: MutableState<Boolean>,
    listState: MutableState<List<*>?>,
): suspend CoroutineScope.() -> Unit = {
    if (enabledState.value && listState.value == null) {
        try {
            val programResult = SearchCache.loadContacts(context)
            listState.value = programResult
        } catch (e: FeilMeldingException) {
            // Faller tilbake til sist hentede liste og viser feilen
            listState.value = SearchCache.cachedContacts ?: emptyList<Any>()
            // Exceptions of other types are not caught here and leave listState unchanged.
            snackbarDispatcher.showSnackbar(e.message ?: "")
        }
    }
}

/*
 * Refreshes the category list, then asks the paginator for its next page.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Kategori

private class LoadListTask(
    private val paginator: Paginator,
    private val listState: MutableState<List<Kategori>>,
    private val snackbarHostState: SnackbarHostState
) {

    suspend fun run() {
        // A failed category fetch is swallowed and the previous list stays in listState.
        try {
            listState.value = MelnevanApi.getCategories()
        } catch (ignored: Throwable) {
        }
        // Loads more unless a load is running with over 20 items: loading with 30 items skips,
        // loading with 15 does not.
        if (!paginator.loading.value || paginator.items.size <= 20) {
            try {
                paginator.loadMore()
            } catch (e: Throwable) {
                var message = e.message
                if (message == null) message = ""
                snackbarHostState.showSnackbar(message)
            }
        }
    }
}

/*
 * Reloads progress, then increments statsRefreshKey so readers keyed on it refresh.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState

private suspend fun incrementCounter(
    hentProgresjon: suspend () -> Unit,
    statsRefreshKey: MutableState<Int>,
) {
    hentProgresjon()
    statsRefreshKey.value++
}

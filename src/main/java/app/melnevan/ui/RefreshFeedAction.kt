/*
 * Refresh handler: each invocation builds a new GroupRequestCoroutine for feedState with null and
 * 0, then passes it to sendMessage with the scope and snackbar host.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import app.melnevan.FeedTilstand
import kotlinx.coroutines.CoroutineScope

class `FeedScreenKt$FeedScreen$refreshFeedAction$1`     (
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val feedState: FeedTilstand,
): () -> Unit {
    public override fun invoke() {
        CampaignComponents.sendMessage(
            scope,
            snackbarHostState,
            GroupRequestCoroutine(feedState, null, 0),
        )
    }
}

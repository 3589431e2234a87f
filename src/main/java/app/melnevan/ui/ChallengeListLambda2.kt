/*
 * Builds lambdas for the challenge screens: a permission-result handler, a lazy-list builder that
 * shows either search results or the grouped overview, and two group actions. The group actions
 * pass their network call to runGroupAction along with the shared scope, snackbar host and busy
 * flag. Each function only captures its arguments and returns a lambda, so nothing runs until the
 * caller invokes it.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Medlem
import app.melnevan.NyGruppe
import app.melnevan.RolleInn
import app.melnevan.Utfordring
import app.melnevan.Utfordringsoversikt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The granted map passed in is ignored. Permissions are checked again through
 * hasRequiredPermissions, and if they are still missing nothing happens.
 */
fun permissionResultHandler(
    snackbarHostState: SnackbarHostState,
    resultState: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    onResult: (String) -> Unit
): (Map<String, Boolean>) -> Unit = {
    if (hasRequiredPermissions(context)) {
        scope.launch { onPermissionsGranted(context, snackbarHostState, onResult, resultState) }
    }
}

fun challengeListContent(
    actions: NavigationState,
    queryState: MutableState<String>,
    searchResults: MutableState<List<Utfordring>>,
    overviewState: MutableState<Utfordringsoversikt?>,
    invitationState: MutableState<Boolean>
): LazyListScope.() -> Unit = {
    item { ChallengeListHeader(actions) }
    item { ChallengeSearchField(queryState) }
    if (queryState.value.trim().length >= 2) {
        item { SearchResultsTitle() }
        item { SearchResultList(searchResults, actions) }
    } else {
        val value = overviewState.value
        // While the overview is still null, only the header and the search field are emitted.
        if (value != null) {
            if (value.utfordret.isNotEmpty()) {
                item { InvitationsTitle() }
                item { InvitationList(value, invitationState) }
            }
            // Challenges whose period has ended are listed separately
            val (finished, ongoing) = value.aktive.partition { it.periode?.status == "avsluttet" }
            // Completed challenges without a period are listed separately from the active ones
            val (completed, active) = ongoing.partition { it.minStatus == "fullfort" && it.periode == null }
            item { ActiveChallengesTitle() }
            // ActiveChallengeList also receives the completed list. A challenge whose period is
            // avsluttet lands in finished even when its minStatus is fullfort, because the first
            // partition takes it before the second runs.
            item { ActiveChallengeList(active, completed, actions) }
            if (completed.isNotEmpty()) {
                item { CompletedChallengesTitle(completed) }
                item { CompletedChallengeList(completed, actions) }
            }
            if (finished.isNotEmpty()) {
                item { FinishedChallengesTitle(finished) }
                item { FinishedChallengeList(finished, actions) }
            }
            item { ChallengeListFooter() }
        }
    }
}

fun createGroupAction(
    challengeId: String,
    createdGroupId: MutableState<String?>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    busyState: MutableState<Boolean>
): (NyGruppe) -> Unit = { ny ->
    runGroupAction(scope, snackbarHostState, busyState) {
        // The block given to runGroupAction stores the id of the group returned by createGroup in
        // createdGroupId.
        createdGroupId.value = MelnevanApi.createGroup(ny).id
    }
}

fun addMemberAction(
    gruppeId: String,
    medlem: Medlem,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    busyState: MutableState<Boolean>
): (String) -> Unit = { r ->
    runGroupAction(scope, snackbarHostState, busyState) {
        // Sends the role string r as a JSON RolleInn body in a PUT to the member's path under the
        // group.
        MelnevanApi.sendRequest("PUT", "/grupper/$gruppeId/medlemmer/${medlem.id}", MelnevanApi.json.encodeToString(RolleInn.serializer(), RolleInn(r)))
    }
}

/*
 * Adds the rows of a lazy list for one challenge; the screen calls this object as a function with
 * a LazyListScope. The header row is always added, and every other row needs a non-null challenge.
 * The middle section depends on the challenge's proof type, followed by the invite, ranking,
 * optional result and group-scope rows, and a spacer at the end. Rows do not act on data
 * themselves: taps increment Long counters or set Boolean flags in the MutableState fields, and
 * whoever observes those states responds.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Forsok
import app.melnevan.Gruppe
import app.melnevan.Resultatrad
import app.melnevan.Stemmesvar
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/** Builds the challenge detail screen: header, type-specific content, results and group scope. */
class ChallengeDetailContent(
    val challenge: Utfordringsdetalj?,
    val navigationState: NavigationState,
    val progressState: MutableState<Long>,
    val editState: MutableState<Long>,
    val deleteState: MutableState<Boolean>,
    val participantsState: MutableState<Long>,
    val resultState: MutableState<Pair<String, Forsok?>?>,
    val navigator: CoroutineScope,
    val resources: SnackbarHostState,
    val groupName: String,
    val inviteState: MutableState<Boolean>,
    val invitationStore: SessionStore,
    val rankingState: MutableState<Resultatrad?>,
    val scoreState: MutableState<Stemmesvar?>,
    val achievementState: MutableState<Forsok?>,
    val listState: LazyListState,
    val groupsState: MutableState<List<Gruppe>>,
) : (LazyListScope) -> Unit {

    /**
     * Each call adds items in a fixed order from the current state values, so calling it again on
     * a new scope rebuilds the whole list.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            // The callbacks increment Long counters rather than toggling Booleans, so every tap
            // produces a value that differs from the last one, even if the last tap was never
            // handled.
            ChallengeHeader(
                challenge = challenge,
                onBack = navigationState::tilbake,
                onProgress = { progressState.value++ },
                onEdit = { editState.value++ },
            )
        }
        // With a null challenge only the header appears; after this return the compiler treats
        // challenge as non-null below.
        if (challenge == null) return

        scope.item {
            ChallengeOverview(
                challenge = challenge,
                onDelete = { deleteState.value = true },
            )
        }

        // proofType is compared as a plain string: "skritt" and "etasjer" share FloorWalkStatus,
        // "besok" gets VisitStatus, and any other value, including unknown ones, falls through to
        // Forlop.
        val type = challenge.bevistype
        when {
            type == "skritt" || type == "etasjer" -> scope.item {
                FloorWalkStatus(
                    challenge = challenge,
                    onViewFloors = { participantsState.value++ },
                )
            }
            type == "besok" -> scope.item {
                VisitStatus(
                    challenge = challenge,
                    onViewVisits = { participantsState.value++ },
                )
            }
            else -> scope.item {
                // Forlop receives resultState itself rather than its value, so it can both read
                // and replace the pair.
                Forlop(
                    utfordring = challenge,
                    onLevertNival = { resultState.value = null },
                    resultState = resultState,
                    groupName = groupName,
                    navigator = navigator,
                    resources = resources,
                )
            }
        }
        scope.item {
            InviteFriends(
                utfordring = challenge,
                onInvite = { inviteState.value = true },
            )
        }
        // The card receives the ranking, score and achievement states themselves;
        // GlobalResultsSheet below reads only their values, which may still be null.
        scope.item {
            rangeringCard(
                utfordring = challenge,
                invitationStore = invitationStore,
                rankingState = rankingState,
                scoreState = scoreState,
                achievementState = achievementState,
                listState = listState,
            )
        }
        // Both result rows need at least one attempt and a challenge that is not count-proof; an
        // empty myAttempts list skips both.
        if (challenge.mineForsok.isNotEmpty() && !challenge.isCountProof) {
            scope.item { ResultatOverview(utfordring = challenge) }
            scope.item {
                GlobalResultsSheet(
                    challenge = challenge,
                    ranking = rankingState.value,
                    score = scoreState.value,
                    achievement = achievementState.value,
                    navigator = navigator,
                    resources = resources,
                    onViewAllRankings = { participantsState.value++ },
                )
            }
        }
        scope.item { ChallengeGroupsDivider() }
        scope.item { ChallengeGroupsHeader(groupName) }
        // Loaded groups take precedence over the challenge's own group list; if both are empty,
        // only the divider and header are shown.
        val groups = groupsState.value
        if (groups.isNotEmpty()) {
            // A Set of the challenge's group ids is passed so the list can check each loaded group
            // against it; duplicate ids collapse.
            val scopeIds = challenge.grupper.map { it.id }.toSet()
            scope.item { ChallengeGroupsCard() }
            scope.item {
                // This reads groupsState.value again inside the item rather than using the
                // captured groups value.
                ChallengeGroupList(
                    groups = groupsState.value,
                    scopeIds = scopeIds,
                    navigator = navigator,
                    resources = resources,
                    groupName = groupName,
                    onViewAllRankings = { participantsState.value++ },
                )
            }
        } else if (challenge.grupper.isNotEmpty()) {
            scope.item { ChallengeGroups(challenge) }
        }
        scope.item { Spacer(modifier = Modifier.height(16.dp)) }
    }

}

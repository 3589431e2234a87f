/*
 * Adds the rows of a lazy list for one group, and the viewer's role string decides which sections
 * appear. The header is always added; nothing else is added when the group is null. A null minRole
 * means the viewer has no role, and such a viewer sees join requests only for open groups. Any
 * non-null role unlocks administration and current challenges. Only the role "admin" sets
 * canManage, which enables the advanced challenge view, the debugging link and adding members. The
 * points section appears only once pointsState holds a value.
 */
package app.melnevan.ui

import A0.E4_2
import M5.c_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.melnevan.Bruker
import app.melnevan.Gruppedetalj
import app.melnevan.Gruppepoeng

/** Builds the group detail screen: description, sections according to the viewer's role. */
class GroupDetailContent(
    val group: Gruppedetalj?,
    val navigationState: NavigationState,
    val groupState: MutableState<Gruppedetalj?>,
    val navigator: c_2,
    val resources: E4_2,
    val groupName: String,
    val memberState: MutableState<Long>,
    val pointsState: MutableState<Gruppepoeng?>,
    val adminState: MutableState<List<Gruppeutfordring>>,
    val invitationStore: SessionStore,
    val memberListState: MutableState<List<Bruker>>,
) : (LazyListScope) -> Unit {

    /**
     * The header gets groupState itself, so it can replace the loaded group.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            GroupDisplay(
                gruppe = group,
                onBack = navigationState::tilbake,
                groupState = groupState,
            )
        }

        // A null group stops after the header; the non-null value is bound to currentGroup for the
        // rest of the method.
        val currentGroup = group ?: return
        val minRole = currentGroup.minRole
        // The comparison is an exact string match, so a role such as "Admin" or "owner" gets
        // canManage false.
        val canManage = minRole == "admin"

        // isNotBlank also skips a description made only of whitespace.
        if (currentGroup.description.isNotBlank()) {
            scope.item {
                Beskrivelse(
                    gruppe = currentGroup,
                )
            }
        }
        // Viewers without a role can ask to join an open group
        if (minRole == null && currentGroup.open) {
            scope.item {
                PublicMemberRequests(
                    resources = resources,
                    memberState = memberState,
                    navigator = navigator,
                    groupName = groupName,
                )
            }
        }

        // Points
        pointsState.value?.let { poeng ->
            scope.item { PointsHeader() }
            scope.item { GroupInfoContent(poeng = poeng) }
            scope.item { PointsChallengesHeader() }
            scope.item {
                // avansert follows canManage, so only admins get the advanced challenge list.
                Utfordringer(
                    poeng = poeng.utfordringer,
                    avansert = canManage,
                    onViewChallenge = navigationState::visUtfordring,
                    groupName = groupName,
                )
            }
        }

        // Any non-null role, not only admin, shows the administration section and its link.
        if (minRole != null) {
            scope.item { AdministrationHeader() }
            scope.item {
                Administrasjon(
                    gruppeUtfordringer = adminState.value,
                    onViewChallenge = navigationState::visUtfordring,
                    groupName = groupName,
                )
            }
            scope.item { AdministrationDivider() }
            scope.item { GroupChallengesLink(groupName = groupName) }
        }

        // These two rows appear for every viewer once the group is loaded; GroupAdminContent
        // decides by itself what canManage allows.
        scope.item { StableScopeContent(gruppe = currentGroup) }
        scope.item {
            GroupAdminContent(
                group = currentGroup,
                canManage = canManage,
                navigator = navigator,
                resources = resources,
                groupName = groupName,
                invitationStore = invitationStore,
                memberState = memberState,
            )
        }
        // Two separate checks keep this order: the debugging link comes before the test-user rows.
        if (canManage) {
            scope.item { DebuggingToolsLink() }
        }
        if (canManage) {
            // Users who are already members are left out, for example members {1,2} and a user
            // list [1,3] give addable [3].
            val existingIds = currentGroup.members.map { it.id }.toSet()
            val addable = memberListState.value.filter { it.id !in existingIds }
            scope.item { TestBruker() }
            scope.item {
                LeggTilMedlemmer(
                    addable = addable,
                    navigator = navigator,
                    resources = resources,
                    groupName = groupName,
                    memberState = memberState,
                )
            }
        }
        // Current challenges are shown to any viewer who has a role in the group.
        if (minRole != null) {
            scope.item {
                AktuelleUtfordringer(
                    navigator = navigator,
                    resources = resources,
                    groupName = groupName,
                    invitationStore = invitationStore,
                    onViewChallenge = navigationState::visUtfordring,
                )
            }
        }
        scope.item { GroupContent() }
    }

}

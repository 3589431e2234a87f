/*
 * Suspending screen actions, each calling MelnevanApi and then updating a MutableState, the
 * session store, navigation or a callback. The local update runs only after the API call returns;
 * if the call throws, the later lines are skipped and local state stays unchanged. They must be
 * called from a coroutine.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import app.melnevan.Bruker
import app.melnevan.Invitasjon
import app.melnevan.Medlem
import app.melnevan.NyGruppe
import app.melnevan.Premie
import app.melnevan.RolleInn

/** Loads invitation data and opens the platform share sheet with its text. */
suspend fun shareInvitation(
    context: Context,
    token: String,
    sessionState: MutableState<Invitasjon?>,
) {
    // The invitation is loaded first, and only its tekst goes into the plain-text send intent,
    // shown through a chooser with a fixed title.
    val invitasjon = loadInvitation(token, sessionState)
    context.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, invitasjon.tekst),
            "Send lenken",
        ),
    )
}

/** Deletes a prize and removes it from the prize list. */
suspend fun deletePremie(
    premie: Premie,
    onRemove: () -> Unit,
    innrapporteringState: MutableState<List<Premie>>,
) {
    MelnevanApi.sendRequest("DELETE", "/premier/${premie.id}", null)
    // minus removes the first element equal to premie, so the list changes only if an equal
    // element is present.
    innrapporteringState.value = innrapporteringState.value.minus(premie)
    onRemove()
}

/** Deletes a user from the blocked list and reloads remaining blocked contacts. */
suspend fun removeBlocked(
    bruker: Bruker,
    blokkertState: MutableState<List<Bruker>>,
) {
    MelnevanApi.sendRequest("DELETE", "/blokkert/${bruker.id}", null)
    // The list is fetched again from the server rather than trimmed locally, so it matches the
    // server's remaining entries.
    blokkertState.value = MelnevanApi.getBlokkert()
}

/** Updates visibility and then publishes the returned current-user profile. */
suspend fun refreshVisibility(
    sessionStore: SessionStore,
    token: String,
) {
    val meg = MelnevanApi.updateSynlighet(token)
    // The profile returned by the update replaces the stored current user.
    sessionStore.meg = meg
}

/** Sends a friend request and passes the result to [onUtfall]. */
suspend fun requestFriend(
    onUtfall: (String) -> Unit,
    bruker: Bruker,
) {
    onUtfall(MelnevanApi.requestFriend(bruker.id))
}

/** Removes the current user from a group and navigates back. */
suspend fun leaveGroup(
    sessionStore: SessionStore,
    gruppeId: String,
    navigationState: NavigationState,
) {
    // The non-null assertion throws when no current user is stored, before any request is sent.
    val meg = sessionStore.meg!!
    MelnevanApi.removeGroupMember(gruppeId, meg.id)
    navigationState.tilbake()
}

/** Sends the selected member role change to the group API. */
suspend fun setMemberRole(
    gruppeId: String,
    medlem: Medlem,
    rolleId: String,
) {
    // The body is the JSON encoding of RolleInn holding the chosen role id.
    MelnevanApi.sendRequest(
        "PUT",
        "/grupper/$gruppeId/medlemmer/${medlem.id}",
        MelnevanApi.json.encodeToString(RolleInn.serializer(), RolleInn(rolleId)),
    )
}

/** Saves group changes and then clears the saving flag. */
suspend fun saveGroup(
    gruppeId: String,
    tilInnrapportering: NyGruppe,
    saving: MutableState<Boolean>,
) {
    MelnevanApi.updateGroup(gruppeId, tilInnrapportering)
    // The flag is cleared only after a successful update; if updateGroup throws, saving stays
    // true.
    saving.value = false
}

/*
 * Accepts the pending invitation via MelnevanApi, clears it, and if a challenge came with it
 * resets navigation to Hjem with that challenge's detail queued, then reports the result.
 */
package app.melnevan.ui

import androidx.compose.material3.SnackbarHostState
import app.melnevan.GodtattInvitasjon

/**
 * Godtar den ventende invitasjonen og viser resultatet til brukeren.
 */
suspend fun acceptInvitationLambda(viewModel: SessionStore, chatState: NavigationState, messageSender: SnackbarHostState) {
  // With no pending invitation, nothing happens and no message is shown.
  val invitation = viewModel.invitasjon ?: return
  try {
    val resultat: GodtattInvitasjon = MelnevanApi.acceptInvitation(invitation)
    viewModel.setInvitasjon(null)
    val utfordringId = resultat.utfordringId
    val fraNavn = resultat.fra
    if (utfordringId != null) {
      // Clearing first leaves the challenge detail as the only history entry.
      chatState.historikk.clear()
      chatState.currentScreen.value = Screen.Hjem
      chatState.historikk.add(UtfordringDetalj(utfordringId, null))
    }
    chatState.visMelding(
      if (utfordringId != null) "$fraNavn har utfordret deg. Dere er nå venner." else "Du og $fraNavn er nå venner.",
    )
  } catch (error: FeilMeldingException) {
    // Error code 0 keeps the invitation stored; any other code drops it.
    if (error.kode != 0) viewModel.setInvitasjon(null)
    messageSender.showSnackbar(error.message.orEmpty())
  }
}

package app.melnevan.ui

import app.melnevan.GodtattInvitasjon

/**
 * Godtar den ventende invitasjonen og viser resultatet til brukeren.
 */
suspend fun acceptInvitationLambda(viewModel: SessionStore, chatState: NavigationState, messageSender: A0.E4_2) {
  val invitation = viewModel.invitation.value ?: return
  try {
    val resultat: GodtattInvitasjon = MelnevanApi.acceptInvitation(invitation)
    // Cleared only after the call succeeds, so a thrown error leaves the decision to the catch
    // below.
    viewModel.setInvitation(null)
    val utfordringId = resultat.utfordringId
    val fraNavn = resultat.fra
    if (utfordringId != null) {
      chatState.history.clear()
      chatState.currentScreen.value = Screen.Hjem
      chatState.history.add(UtfordringDetalj(utfordringId = utfordringId))
    }
    chatState.showMessage(
      if (utfordringId != null) "$fraNavn har utfordret deg. Dere er nå venner." else "Du og $fraNavn er nå venner.",
    )
  } catch (error: FeilMeldingException) {
    // A zero error code keeps the invitation pending; any other code discards it.
    if (error.kode != 0) viewModel.setInvitation(null)
    messageSender.b(error.message.orEmpty())
  }
}

package app.melnevan

import kotlinx.serialization.Serializable

/** En godtatt invitasjon: hvem den er fra, og eventuelt hvilken utfordring den gjelder. */
@Serializable
data class GodtattInvitasjon(val fra: String, val utfordringId: String? = null)

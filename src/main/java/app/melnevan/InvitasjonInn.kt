/*
 * Serializable input holding an optional challenge id, which decodes to null when the field is
 * absent.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class InvitasjonInn(
    val utfordringId: String? = null,
)

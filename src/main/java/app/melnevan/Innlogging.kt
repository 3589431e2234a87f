/*
 * Serializable pairing of a token string with a Meg value.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Innlogging(
    val token: String,
    val bruker: Meg,
)

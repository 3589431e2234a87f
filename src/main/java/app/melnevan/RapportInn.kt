/*
 * Serializable record with four required strings, so decoding fails when any is missing.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class RapportInn(
    val type: String,
    val id: String,
    val grunn: String,
    val kommentar: String,
)

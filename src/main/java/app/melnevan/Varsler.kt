/*
 * Pairs an ulest count with a list of Varsel objects, and both keys must be present when decoding.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Varsler (
    @SerialName("ulest") val ulest: Int,
    @SerialName("varsler") val varsler: List<Varsel>
)

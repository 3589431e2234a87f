/*
 * Decodes a required list of Innlegg, and a missing mer key defaults to false.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Veggside (
    @SerialName(value="innlegg") val innlegg: List<Innlegg>,
    @SerialName(value="mer") val mer: Boolean = false
)

/*
 * Decodes one JSON object through kotlinx.serialization, with each property bound to the key named
 * in its SerialName.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent utfordring or gruppe keys decode to null instead of failing, while every other key is
 * required.
 */
@Serializable
data class Varsel (
    @SerialName("id") val id: String,
    @SerialName("type") val type: String,
    @SerialName("opprettet") val opprettet: String,
    @SerialName("lest") val lest: Boolean,
    @SerialName("fra") val fra: Bruker,
    @SerialName("tekst") val tekst: String,
    @SerialName("utfordring") val utfordring: Veggref? = null,
    @SerialName("gruppe") val gruppe: Veggref? = null
)

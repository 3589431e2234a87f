/*
 * Serializable member record in which navn, id and rolle are required and brukernavn is optional.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Medlem(
    @SerialName("id") val id: String,
    @SerialName("brukernavn") val brukernavn: String? = null,
    @SerialName("navn") val navn: String,
    @SerialName("rolle") val rolle: String
)

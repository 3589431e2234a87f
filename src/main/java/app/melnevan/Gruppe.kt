/*
 * Holds a group summary for kotlinx serialization, each property mapped to a fixed JSON key.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing minRolle decodes as null, and missing standardrolle decodes as "skaper".
 */
@Serializable
data class Gruppe(
    @SerialName("id") val id: String,
    @SerialName("navn") val navn: String,
    @SerialName("beskrivelse") val beskrivelse: String,
    @SerialName("apen") val apen: Boolean,
    @SerialName("antallMedlemmer") val antallMedlemmer: Int,
    @SerialName("minRolle") val minRolle: String? = null,
    @SerialName("standardrolle") val standardrolle: String = "skaper",
)

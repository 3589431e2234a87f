/*
 * Serializable group detail that uses the same keys and defaults as Gruppe, plus a required
 * medlemmer list of Medlem entries.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * medlemmer has no default, so decoding fails when that key is absent; minRolle and standardrolle
 * fall back to null and "skaper".
 */
@Serializable
data class Gruppedetalj(
    @SerialName("id") val id: String,
    @SerialName("navn") val navn: String,
    @SerialName("beskrivelse") val beskrivelse: String,
    @SerialName("apen") val apen: Boolean,
    @SerialName("antallMedlemmer") val antallMedlemmer: Int,
    @SerialName("minRolle") val minRolle: String? = null,
    @SerialName("medlemmer") val medlemmer: List<Medlem>,
    @SerialName("standardrolle") val standardrolle: String = "skaper",
)

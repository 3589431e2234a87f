/*
 * Serializable record tied to a plass, where beskrivelse and sponsetAv default to empty strings
 * and bilde defaults to null.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Premie(
    val id: String,
    val plass: Int,
    val tittel: String,
    val beskrivelse: String = "",
    val sponsetAv: String = "",
    val bilde: String? = null
)

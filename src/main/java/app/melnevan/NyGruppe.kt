/*
 * Serializable record of navn, beskrivelse, apen flag and nullable standardrolle, none defaulted.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class NyGruppe(
    val navn: String,
    val beskrivelse: String,
    val apen: Boolean,
    val standardrolle: String?
)

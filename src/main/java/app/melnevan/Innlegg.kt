/*
 * Serializable record tying an id, tekst and opprettet string to a Bruker.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Innlegg(
    val id: String,
    val bruker: Bruker,
    val tekst: String,
    val opprettet: String,
    val kanSlette: Boolean = false,
    val skjult: Boolean = false,
)

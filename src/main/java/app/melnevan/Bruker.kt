/*
 * Serializable user record where decoding needs only id and navn; the other fields fall back to
 * null or false.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Bruker(
    val id: String,
    val brukernavn: String? = null,
    val navn: String,
    val skjult: Boolean = false,
    val vennestatus: String? = null,
)

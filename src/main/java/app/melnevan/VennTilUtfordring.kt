/*
 * Serializable record with a required id and navn; brukernavn and status default to null, so they
 * may be absent when decoding.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class VennTilUtfordring(
    val id: String,
    val brukernavn: String? = null,
    val navn: String,
    val status: String? = null,
)

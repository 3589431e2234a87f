/*
 * Serializable feed entry pairing a Bruker with an Utfordring, listed inside Feedside.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * forsok defaults to null, so entries without it still decode.
 */
@Serializable
data class Feedkort(
    val type: String, val id: String, val tidspunkt: String, val bruker: Bruker,
    val utfordring: Utfordring, val forsok: Feedforsok? = null)

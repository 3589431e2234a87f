/*
 * Serializable data with three required Ints; teller defaults to false when it is missing while
 * decoding.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Besokssvar(
    val antall: Int,
    val teller: Boolean = false,
    val plass: Int,
    val antallDeltakere: Int,
)

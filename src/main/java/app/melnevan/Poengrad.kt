/*
 * Serializable row that pairs a Bruker with integer poeng, seire, utfordringer and plass values.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Poengrad(
    val bruker: Bruker,
    val poeng: Int,
    val seire: Int,
    val utfordringer: Int,
    val plass: Int
)

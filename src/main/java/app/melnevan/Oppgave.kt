/*
 * Serializable record of two Int operands, an op string, an Int svar and ms.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Oppgave(
    val a: Int,
    val op: String,
    val b: Int,
    val svar: Int,
    val ms: Int,
)

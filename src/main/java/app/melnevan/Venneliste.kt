/*
 * Serializable holder of three required Bruker lists: venner, mottatt and sendt.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Venneliste(
    val venner: List<Bruker>,
    val mottatt: List<Bruker>,
    val sendt: List<Bruker>,
)

/*
 * Serializable punkter as lists of nullable Doubles; decoding needs only punkter, others default.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class SporInn(
    val punkter: List<List<Double?>>,
    val resultat: Double = 1.0,
    val samtykke: Boolean = false,
    val kommentar: String = "",
    val fiktiv: Boolean = false,
)

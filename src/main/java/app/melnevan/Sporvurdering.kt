/*
 * Serializable result with `godkjent`, `melding` and Double values; `krav` defaults to 0.95 and
 * `spor` to an empty list.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Sporvurdering(
    val godkjent: Boolean,
    val melding: String,
    val samsvar: Double,
    val dekning: Double,
    val framdrift: Double,
    val tid: Double? = null,
    val krav: Double = 0.95,
    val spor: List<List<Double>> = emptyList(),
    val kilde: String? = null,
)

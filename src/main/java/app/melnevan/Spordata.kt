/*
 * Serializable holder for a track `spor` stored as a list of Double lists, plus optional `samsvar`
 * and `dekning` that default to null.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Spordata(
    val spor: List<List<Double>>,
    val samsvar: Double? = null,
    val dekning: Double? = null,
)

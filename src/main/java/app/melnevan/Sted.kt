/*
 * Serializable point given by `lat` and `lon`, with `radius` defaulting to 150.0 and an optional
 * `navn`.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Sted(val lat: Double, val lon: Double, val radius: Double = 150.0, val navn: String? = null)

/*
 * Serializable lat/lon pair, where noyaktighet is optional and becomes null when the input leaves
 * it out.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Posisjon(val lat: Double, val lon: Double, val noyaktighet: Double? = null)

/*
 * Serializable input holding a Double varighet and an optional Posisjon, null by default.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class VideoStartInn(
    val varighet: Double,
    val posisjon: Posisjon? = null
)

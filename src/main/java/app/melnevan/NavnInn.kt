/*
 * Serializable wrapper for one required navn string; decoding fails without it.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class NavnInn(
    val navn: String
)

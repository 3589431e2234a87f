/*
 * Serializable holder of one Int, ulest.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Ulest(
    val ulest: Int,
)

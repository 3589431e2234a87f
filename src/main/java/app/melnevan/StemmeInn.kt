/*
 * Serializable wrapper holding a single Int named `verdi`.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class StemmeInn(val verdi: Int)

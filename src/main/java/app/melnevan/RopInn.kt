/*
 * Serializable db value with samtykke; decoding rejects input lacking samtykke despite its
 * default.
 */
package app.melnevan

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable data class RopInn(val db: Double, @Required val samtykke: Boolean = true)

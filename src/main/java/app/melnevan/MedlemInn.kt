/*
 * Serializable payload carrying a single brukerId string.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MedlemInn(@SerialName("brukerId") val brukerId: String)

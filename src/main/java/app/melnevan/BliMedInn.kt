/*
 * Serializable consent flag: @Required makes decoding fail when samtykke is missing, despite its
 * default of true.
 */
package app.melnevan

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class BliMedInn(@Required val samtykke: Boolean = true)

/*
 * Serializable group reference that holds only the id and the name, under fixed JSON keys.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GruppeRef(@SerialName("id") val id: String, @SerialName("navn") val navn: String)

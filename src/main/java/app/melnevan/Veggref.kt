/*
 * Requires an id key, while tittel and navn decode to null when absent.
 */
package app.melnevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Veggref (
    @SerialName("id") val id: String,
    @SerialName("tittel") val tittel: String? = null,
    @SerialName("navn") val navn: String? = null
)

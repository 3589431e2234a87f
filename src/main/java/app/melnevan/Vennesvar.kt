/*
 * Serializable wrapper around one required vennestatus string.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Vennesvar(val vennestatus: String)

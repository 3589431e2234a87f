/*
 * Serializable wrapper for one required sti string, with no default value.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Nottbillett(val sti: String)

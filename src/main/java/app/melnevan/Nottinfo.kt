/*
 * Serializable type and antall pair; levert defaults to false when absent.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Nottinfo(
    val type: String,
    val antall: Int,
    val levert: Boolean = false
)

/*
 * Serializable record holding start, slutt and status as plain strings, with no parsing or checks.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Periode(
    val start: String,
    val slutt: String,
    val status: String
)

/*
 * Serializable wrapper holding one required string, rolle, for kotlinx.serialization.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class RolleInn(
    val rolle: String,
)

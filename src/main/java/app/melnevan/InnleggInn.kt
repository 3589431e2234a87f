/*
 * Serializable wrapper with a single required tekst string.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class InnleggInn(
    val tekst: String,
)

/*
 * Serializable holder of one String field, navn.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class UnderkategoriInn(
    val navn: String,
)

/*
 * Serializable wrapper holding one list of strings under the property hasher.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class KontakterInn(val hasher: List<String>)

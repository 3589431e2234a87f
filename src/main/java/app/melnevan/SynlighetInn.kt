/*
 * Serializable payload with one synlighet string; nothing here restricts its value.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class SynlighetInn(val synlighet: String)

/*
 * Serializable input with two required strings, so decoding fails if either one is missing.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class KallenavnInn(val kallenavn: String, val navnILister: String)

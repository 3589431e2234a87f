/*
 * Serializable payload that carries one required boolean, godta.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class SvarInn(val godta: Boolean)

/*
 * Serializable payload carrying one gruppeId string, which must be present when decoding.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class DelInn(val gruppeId: String)

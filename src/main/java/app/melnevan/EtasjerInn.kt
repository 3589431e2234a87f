/*
 * Serializable payload with a Long etasjer value; samtykke defaults to false when it is missing
 * while decoding.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class EtasjerInn(val etasjer: Long, val samtykke: Boolean = false)

/*
 * Serializable payload with a required telefon string; no format check here.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class TelefonInn(val telefon: String)

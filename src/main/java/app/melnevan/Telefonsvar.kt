/*
 * Serializable reply whose telefon is nullable and defaults to null when the field is missing.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Telefonsvar(val telefon: String? = null)

/*
 * Serializable pair of boolean flags, telefon and epost.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding needs both keys.
 */
@Serializable
data class Finnbar(val telefon: Boolean, val epost: Boolean)

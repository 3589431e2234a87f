/*
 * One serializable page of Feedkort entries.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * neste defaults to null when the input leaves it out.
 */
@Serializable
data class Feedside(val kort: List<Feedkort>, val neste: String? = null)

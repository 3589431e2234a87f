/*
 * Serializable skritt count; samtykke may be omitted on decode and then reads false.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable data class SkrittInn(val skritt: Long, val samtykke: Boolean = false)

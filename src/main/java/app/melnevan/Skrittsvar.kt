/*
 * Serializable reply of skritt, plass and antallDeltakere, all three required when decoding.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable data class Skrittsvar(val skritt: Long, val plass: Int, val antallDeltakere: Int)

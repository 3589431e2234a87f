/*
 * Score bundle of Poengrad rows and Kampanje entries, with both keys required and named as the
 * properties.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Gruppepoeng(
    val tabell: List<Poengrad>,
    val kampanjer: List<Kampanje>,
)

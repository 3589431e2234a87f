/*
 * Serializable record of opplastingId, two URL strings, kvittering and a Long utlop.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class VideoStart(
    val opplastingId: String,
    val videoUrl: String,
    val miniatyrUrl: String,
    val kvittering: String,
    val utlop: Long
)

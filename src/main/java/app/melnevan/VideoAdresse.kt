/*
 * Serializable record with a required url; miniatyrUrl, startMs and sluttMs default to null when
 * absent.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class VideoAdresse(
    val url: String,
    val miniatyrUrl: String? = null,
    val startMs: Long? = null,
    val sluttMs: Long? = null,
)

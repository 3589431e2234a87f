/*
 * Only inn is required: ut, lat and lon default to null, and simulert to false.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class BesokInn(
    public val inn: String,
    public val ut: String? = null,
    public val lat: Double? = null,
    public val lon: Double? = null,
    public val simulert: Boolean = false
    )

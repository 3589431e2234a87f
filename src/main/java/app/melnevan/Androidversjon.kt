/*
 * Serializable record holding an integer versjonskode and a versjon string.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Androidversjon(
    public val versjonskode: Int,
    public val versjon: String
    )

/*
 * Serializable status with a required dev flag; googleClientId and android default to null, so
 * decoded input may leave them out.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Tjenestestatus(
    val dev: Boolean,
    val googleClientId: String? = null,
    val android: Androidversjon? = null,
)

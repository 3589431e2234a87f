/*
 * Serializable record of an id, name fields, boolean flags and string settings.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id, navn and ferdig; other fields take defaults.
 */
@Serializable
data class Meg(
    val id: String,
    val brukernavn: String? = null,
    val navn: String,
    val ferdig: Boolean,
    val alderBekreftet: Boolean = true,
    val vilkarGodtatt: Boolean = true,
    val moderator: Boolean = false,
    val synlighet: String = "offentlig",
    val kallenavn: String? = null,
    val navnILister: String = "navn"
)

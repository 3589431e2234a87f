/*
 * Serializable pair of brukernavn and navn strings, both required because neither has a default.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class ProfilInn(val brukernavn: String, val navn: String)

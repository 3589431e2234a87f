package app.melnevan

import kotlinx.serialization.Serializable

/** Én loggført runde/forsøk. */
@Serializable
data class Forsok(
    val id: String,
    val resultat: Double,
    val kommentar: String,
    val opprettet: String,
    val harBilde: Boolean,
    val harVideo: Boolean = false,
    val harSpor: Boolean = false,
    val kilde: String? = null,
)

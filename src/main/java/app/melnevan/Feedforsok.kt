/*
 * Serializable record nested as the optional forsok field of Feedkort.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * When decoding, input may omit only harSpor, miniatyrUrl and plass; every other field is
 * required.
 */
@Serializable
data class Feedforsok(
    val id: String, val resultat: Double, val kommentar: String,
    val harBilde: Boolean, val harVideo: Boolean, val harSpor: Boolean = false, val miniatyrUrl: String? = null,
    val teller: Boolean, val plass: Int? = null, val leder: Boolean, val rekord: Boolean,
    val forbiDeg: Boolean)

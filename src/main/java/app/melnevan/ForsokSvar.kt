package app.melnevan

import kotlinx.serialization.Serializable

/** Svar med forsøket, om det teller, plassering og antall deltakere. */
@Serializable
data class ForsokSvar(
    val forsok: Forsok,
    val teller: Boolean,
    val plass: Int,
    val antallDeltakere: Int,
)

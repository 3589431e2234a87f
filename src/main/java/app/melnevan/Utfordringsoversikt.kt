package app.melnevan

import kotlinx.serialization.Serializable

/** Utfordringene mine: de jeg er utfordret til, og de som er aktive. */
@Serializable
data class Utfordringsoversikt(
    val utfordret: List<Utfordring>,
    val aktive: List<Utfordring>,
)

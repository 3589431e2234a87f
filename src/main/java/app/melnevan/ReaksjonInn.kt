package app.melnevan

import kotlinx.serialization.Serializable
import liste.TiderListe

@Serializable
data class ReaksjonInn(
    val tider: List<Int>,
    val samtykke: Boolean,
) {
    /**
     * Building from a TiderListe always sets samtykke to true.
     */
    constructor(tider: TiderListe) : this(tider, samtykke = true)
}

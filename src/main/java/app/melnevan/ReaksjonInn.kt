package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class ReaksjonInn(
    val tider: List<Int>,
    val samtykke: Boolean,
) {
    /**
     * Building from the times alone always sets samtykke to true.
     */
    constructor(tider: List<Int>) : this(tider, samtykke = true)
}

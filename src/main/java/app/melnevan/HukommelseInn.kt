/*
 * Serializable data holding a length in lengde and a samtykke flag.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class HukommelseInn(
    val lengde: Int,
    val samtykke: Boolean,
) {
    /**
     * Leaving out samtykke sets it to true.
     */
    constructor(lengde: Int) : this(lengde, true)
}

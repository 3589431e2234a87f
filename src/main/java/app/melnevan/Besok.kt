/*
 * Groups two serializable records: Melding pairs a utfordringId with a BesokInn, and Lagret holds
 * an id, navn, lat, lon, radius and a Long utloper.
 */
package app.melnevan

import kotlinx.serialization.Serializable

public class Besok {

    @Serializable
    internal data class Melding(
        val utfordringId: String,
        val besok: BesokInn
        )

    @Serializable
    data class Lagret(
        public val id: String,
        public val navn: String,
        public val lat: Double,
        public val lon: Double,
        public val radius: Double,
        public val utloper: Long
        )
}

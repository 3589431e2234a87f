/*
 * Serializable data record pairing a kvittering string and Long utlop with a Double resultat,
 * Boolean samtykke, kommentar, and nullable startMs, sluttMs and posisjon that default to null.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class VideoFullforInn(
    val kvittering: String,
    val utlop: Long,
    val resultat: Double,
    val samtykke: Boolean,
    val kommentar: String,
    val startMs: Long? = null,
    val sluttMs: Long? = null,
    val posisjon: Posisjon? = null
) {
    /**
     * Leaves out samtykke and always passes true for it, so VideoFullforInn("k", 5, 1.0, "c",
     * null, null, null) gives samtykke = true.
     */
    constructor(
        kvittering: String,
        utlop: Long,
        resultat: Double,
        kommentar: String,
        startMs: Long?,
        sluttMs: Long?,
        posisjon: Posisjon?
    ) : this(kvittering, utlop, resultat, true, kommentar, startMs, sluttMs, posisjon)
}

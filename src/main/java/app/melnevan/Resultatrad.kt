/*
 * Serializable row with required plass, bruker, resultat, forsokId and antallForsok; other fields
 * have defaults, so decoding accepts input without them.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Resultatrad(
    val plass: Int,
    val bruker: Bruker,
    val resultat: Double,
    val forsokId: String,
    val antallForsok: Int,
    val bevis: String = "bilde",
    val kilde: String? = null,
    val oppdatert: String? = null,
    val stemmer: Int? = null,
    val minStemme: Int? = null,
)

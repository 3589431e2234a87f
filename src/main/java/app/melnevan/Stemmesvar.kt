/*
 * Serializable record with an integer minStemme, a double resultat and an integer stemmer.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Stemmesvar(val minStemme: Int, val resultat: Double, val stemmer: Int)

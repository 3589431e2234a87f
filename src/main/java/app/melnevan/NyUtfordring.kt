/*
 * Serializable data class holding text fields, gruppeIder and utfordre lists, plus an optional
 * Posisjon, Sted, nested-list route and period bounds.
 */
package app.melnevan

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null and importTillatt to true, so input without them still
 * deserializes.
 */
@Serializable
data class NyUtfordring(
    val tittel: String,
    val beskrivelse: String,
    val resultattype: String,
    val enhet: String,
    val synlighet: String,
    val kategori: String,
    val underkategori: String,
    val bevistype: String,
    val gruppeIder: List<String>,
    val utfordre: List<String>,
    val las: Posisjon? = null,
    val rute: List<List<Double>>? = null,
    val periodeStart: String? = null,
    val periodeSlutt: String? = null,
    val importTillatt: Boolean = true,
    val sted: Sted? = null,
)

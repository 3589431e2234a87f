/*
 * Utfordringsdetalj holds one challenge's full detail as a kotlinx-serialization data class,
 * including its settings, results, the user's own attempts, groups and prizes. Its methods format
 * numeric values using the challenge's resultattype and enhet, and classify bevistype into proof
 * kinds.
 */
package app.melnevan

import kotlinx.serialization.Serializable
import app.melnevan.ui.AttemptSupport
import app.melnevan.ui.formatResult

/**
 * When decoding, parameters without defaults must be present in the input; the rest fall back to
 * the defaults shown.
 */
@Serializable
data class Utfordringsdetalj(
    val id: String,
    val tittel: String,
    val beskrivelse: String,
    val resultattype: String,
    val enhet: String,
    val synlighet: String = "grupper",
    val kategori: String = "annet",
    val underkategori: String = "",
    val bevistype: String = "bilde",
    val lokasjonslast: Boolean = false,
    val las: Posisjon? = null,
    val ruteLengde: Double? = null,
    val rute: List<List<Double>>? = null,
    val periode: Periode? = null,
    val importTillatt: Boolean = true,
    val sted: Sted? = null,
    val mineBesok: List<String>? = null,
    val offentlig: Boolean,
    val opprettetAv: Bruker? = null,
    val erMin: Boolean,
    val minStatus: String? = null,
    val mittBeste: Resultatrad? = null,
    val utfordretAv: List<Bruker> = emptyList(),
    val resultatliste: List<Resultatrad>,
    val mineForsok: List<Forsok>,
    val grupper: List<GruppeRef>,
    val premier: List<Premie> = emptyList(),
    val kanEndrePremier: Boolean = false,
    val nott: Nottinfo? = null
) {
    /**
     * Every value is formatted with this challenge's own resultattype and enhet.
     */
    fun formatValue(value: Double) = formatResult(value, resultattype, enhet)

    /**
     * This is recomputed on each read and matches only those three exact, case-sensitive strings.
     */
    val isCountProof: Boolean get() = bevistype in listOf("skritt", "etasjer", "besok")

    // True for counted proofs, game proofs and "nott"
    val isTrackableProof: Boolean
        get() = isCountProof || bevistype in AttemptSupport.gameTypes || bevistype == "nott"
}

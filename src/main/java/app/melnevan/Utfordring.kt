package app.melnevan

import kotlinx.serialization.Serializable

/**
 * En utfordring med resultattype, periode, sted og deltakere.
 */
@Serializable
data class Utfordring(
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
    val periode: Periode? = null,
    val sted: Sted? = null,
    val offentlig: Boolean,
    val opprettetAv: Bruker? = null,
    val erMin: Boolean,
    val antallDeltakere: Int,
    val leder: Resultatrad? = null,
    val minStatus: String? = null,
    val mittBeste: Resultatrad? = null,
    // Brukerne som har utfordret til denne utfordringen.
    val utfordretAv: List<Bruker> = emptyList(),
)

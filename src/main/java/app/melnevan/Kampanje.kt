/*
 * Serializable campaign record with required id, name, start, end, status and count; when absent
 * from input, leder becomes null and tabell and utfordringer become empty lists.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Kampanje(
    val id: String,
    val navn: String,
    val start: String,
    val slutt: String,
    val status: String,
    val antallUtfordringer: Int,
    val leder: Poengrad? = null,
    val tabell: List<Poengrad> = emptyList(),
    val utfordringer: List<Utfordring> = emptyList(),
)

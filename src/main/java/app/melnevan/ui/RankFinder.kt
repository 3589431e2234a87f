/*
 * Looks up a Rank by code, first match winning; unknown codes yield Rank.Hoyest.
 */
package app.melnevan.ui

object RankFinder {
    fun fromCode(kode: String): Rank = Rank.entries.firstOrNull { it.code == kode } ?: Rank.Hoyest
}

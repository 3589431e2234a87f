package app.melnevan.ui

/**
 * How a challenge ranks its results. code is the resultattype sent to and from the server, and
 * label is the text shown for it. ProofContent branches on position, so Gjennomfort must stay at
 * ordinal 7 and Terningkast at 8.
 */
enum class Rank(
    val code: String,
    val label: String,
    // Unmeasured kinds take no value: each attempt counts, a tick, or the others' votes.
    val isMeasured: Boolean = true,
    // Timed kinds are entered and shown as time, counted in seconds.
    val isTimed: Boolean = false,
) {
    Hoyest("hoyest", "Høyest resultat"),
    Lavest("lavest", "Lavest resultat"),
    Raskest("raskest", "Raskest tid", isTimed = true),
    LengstTid("lengst_tid", "Lengst tid", isTimed = true),
    Lengst("lengst", "Lengst avstand"),
    Tyngst("tyngst", "Tyngst"),
    FlestGanger("flest_ganger", "Flest ganger", isMeasured = false),
    Gjennomfort("gjennomfort", "Gjennomført", isMeasured = false),
    Terningkast("terningkast", "Terningkast", isMeasured = false),
    ;

    companion object {
        val all: List<Rank> = entries

        fun fromCode(kode: String): Rank = RankFinder.fromCode(kode)
    }
}

// A GPS track gives a time or a distance, or counts as done once it is approved.
val gpsRanks = listOf(Rank.Raskest, Rank.Lengst, Rank.FlestGanger, Rank.Gjennomfort)

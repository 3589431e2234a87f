package app.melnevan.ui

import androidx.compose.runtime.MutableState

// Velger bevistype og fyller inn forslag til kategori og tekst når de ikke er endret manuelt
fun velgBevis(
    bevis: MutableState<String>,
    manueltEndret: MutableState<Boolean>,
    kategori: MutableState<String>,
    tekst: MutableState<String>,
    rangering: MutableState<Rank>,
    valgtBevis: String,
) {
    bevis.value = valgtBevis
    if (!manueltEndret.value) {
        // Unknown evidence types fall back to category "annet" and empty text.
        val forslag = bevisForslag[valgtBevis]
        kategori.value = forslag?.first ?: "annet"
        tekst.value = forslag?.second ?: ""
    }
    if (valgtBevis == "gps") {
        // GPS allows only rankings in gpsRangeringer; any other choice resets to Raskest.
        if (rangering.value !in gpsRanks) {
            rangering.value = Rank.Raskest
        }
    }
}

package app.melnevan.ui

import android.graphics.Bitmap

// Varighet i sekunder og miniatyr.
internal data class Videoinfo(
    val varighet: Double,
    val miniatyr: Bitmap?,
)

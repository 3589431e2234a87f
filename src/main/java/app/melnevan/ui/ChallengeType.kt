package app.melnevan.ui

import c1.f_2

/**
 * As a data class, two types are equal only when all four fields match.
 */
data class Utfordringstype(
    val kode: String,
    val navn: String,
    val kort: String,
    val ikon: f_2,
)

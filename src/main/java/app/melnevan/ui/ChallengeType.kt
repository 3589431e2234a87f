/*
 * Immutable description of one challenge type, with an icon.
 */
package app.melnevan.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class Utfordringstype(
    val kode: String,
    val navn: String,
    val kort: String,
    val ikon: ImageVector,
)

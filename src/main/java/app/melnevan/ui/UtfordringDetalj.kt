/*
 * Screen carrying an id and an optional gruppe; data class equality compares both.
 */
package app.melnevan.ui

data class UtfordringDetalj(
    val id: String,
    val gruppe: String?,
) : Screen

/*
 * Screen destination keyed by id; data class equality makes screens with the same id equal.
 */
package app.melnevan.ui

data class GruppeDetalj(val id: String) : Screen

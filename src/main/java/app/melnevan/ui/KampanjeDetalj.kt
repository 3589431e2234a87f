/*
 * Screen destination keyed by both gruppe and id; equality compares both values.
 */
package app.melnevan.ui

data class KampanjeDetalj(val gruppe: String, val id: String) : Screen

/*
 * Screen destination for one HukommelseForsok, compared by its id string.
 */
package app.melnevan.ui

data class HukommelseForsok(val id: String) : Screen

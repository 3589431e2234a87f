/*
 * Nott is a Screen carrying one string id, compared by value as a data class.
 */
package app.melnevan.ui

data class Nott(val id: String) : Screen

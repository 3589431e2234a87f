package app.melnevan.ui

/**
 * Data class equality makes two keys with the same id equal.
 */
data class RopForsok(val id: String) : Screen

package app.melnevan.ui

/**
 * Forsøksnøkkel for en reaksjon.
 */
data class ReaksjonForsok(val id: String) : Screen

/*
 * A Screen holding an optional challenge id and title.
 */
package app.melnevan.ui

data class Challenge(
    val challengeId: String?,
    val tittel: String?,
) : Screen {
    override fun toString(): String = "Utfordre(id=$challengeId, tittel=$tittel)"
}

/*
 * Screen value keyed by id; toString prints a fixed label with id.
 */
package app.melnevan.ui

data class GpsAttempt(val id: String) : Screen {
    override fun toString(): String = "GpsForsok(id=$id)"
}

/*
 * Screen value carrying a single id string.
 */
package app.melnevan.ui

data class VideoForsok(
    val id: String,
) : Screen

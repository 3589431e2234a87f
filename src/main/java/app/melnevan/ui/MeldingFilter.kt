package app.melnevan.ui

import app.melnevan.Besok

class MeldingFilter(
    val melding: Besok.Melding,
    val variant: Int
) : Function1<List<Besok.Melding>, List<Besok.Melding>> {
    // Variant 0 removes the message from the queue; any other variant moves it to the end.
    override fun invoke(ko: List<Besok.Melding>): List<Besok.Melding> {
        // Filtering by equality drops every equal copy, and any other variant adds one back at the
        // end. For example [a, b, a] moving a gives [b, a].
        return when (variant) {
            0 -> ko.filter { it != melding }
            else -> ko.filter { it != melding } + melding
        }
    }
}

/*
 * Serializable data holding a list of Oppgave items and a samtykke flag.
 */
package app.melnevan

import java.util.ArrayList
import kotlinx.serialization.Serializable

@Serializable
data class HoderegningInn(
    val oppgaver: List<Oppgave>,
    val samtykke: Boolean,
) {
    /**
     * Callers passing only an ArrayList get samtykke set to true.
     */
    constructor(oppgaver: ArrayList<Oppgave>) : this(oppgaver, true)
}

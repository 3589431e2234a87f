/*
 * Builds composable lambdas for list screens: a track-button label that changes wording once a
 * route exists, and section headers that show each list's item count.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Knappetekst som endres når en rute allerede finnes
fun sporRuteKnappTekst(rute: List<*>?): @Composable RowScope.() -> Unit = {
    Text(if (rute == null) "Spor ruten" else "Spor ruten på nytt")
}

/**
 * For example, three items give "Avsluttede (3)". The size is read each time the lambda composes.
 */
fun avsluttedeOverskrift(avsluttede: List<*>): @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Avsluttede (" + avsluttede.size + ")")
}

fun gjennomforteOverskrift(gjennomforte: List<*>): @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Gjennomført (" + gjennomforte.size + ")")
}

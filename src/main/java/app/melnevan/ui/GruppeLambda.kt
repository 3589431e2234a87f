package app.melnevan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Gruppedetalj

/**
 * Legger til gruppens beskrivelseskort og overskriften for medlemslisten.
 */
internal fun LazyListScope.gruppeElementer(gruppe: Gruppedetalj) {
    // The description gets 16dp of padding inside the card.
    item {
        Kort {
            Text(gruppe.beskrivelse, modifier = Modifier.padding(16.dp))
        }
    }
    item {
        // Shows the member count, e.g. "Medlemmer (5)" for five members.
        SectionHeader("Medlemmer (${gruppe.antallMedlemmer})")
    }
}

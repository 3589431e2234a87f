package app.melnevan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// Kort som vises når strømmen er tom; teksten avhenger av valgt filter.
fun emptyFeedItem(filter: State<String>): @Composable LazyItemScope.() -> Unit = {
    Kort {
        // Every filter other than "venner" gets the general text, including empty or unknown
        // values.
        BodyText(
            if (filter.value == "venner") {
                "Ingenting fra venner og grupper ennå. Utfordre noen, eller se på «Alle»."
            } else {
                "Ingenting her ennå. Lag den første utfordringen med +."
            }
        )
    }
}

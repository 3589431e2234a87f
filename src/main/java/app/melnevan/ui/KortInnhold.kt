package app.melnevan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Innholdet i et kort: en kolonne der innholdet får KortScope som mottaker.
 */
@Composable
fun KortInnhold(innhold: @Composable KortScope.() -> Unit) {
    Column {
        // The content runs with KortScope as receiver, so its members are callable without
        // qualification.
        KortScope.innhold()
    }
}

/**
 * Legger innholdet i en boks med den gitte innvendige avstanden.
 */
@Composable
fun PaddetInnhold(p: PaddingValues, innhold: @Composable () -> Unit) {
    // Padding goes on the surrounding box, not on the content.
    Box(modifier = Modifier.padding(p)) {
        innhold()
    }
}

package app.melnevan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Mottakeren for innholdet i et kort.
 */
object KortScope {
    /** Skillelinja mellom to rader. */
    @Composable
    fun divider() = DividerContent()
}

typealias DividerContent = KortScope

/**
 * Skillelinja mellom radene i et kort, innrykket fra venstre.
 */
@Composable
fun DividerContent() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp),
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
    )
}

/**
 * Et kort med innholdet i en kolonne.
 */
@Composable
fun Kort(modifier: Modifier = Modifier, innhold: @Composable KortScope.() -> Unit) {
    ContentSurface(modifier) {
        KortInnhold(innhold)
    }
}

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

/*
 * Shows one string in a composable according to the kind code. Code 0 shows it bold and 1 prefixes
 * it with «Rapporter». Code 2 uses it only to choose between the floors and steps explanations,
 * and any other code shows it plain.
 */
package app.melnevan.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class InfoText(
    private val text: String,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text(text, fontWeight = FontWeight.Bold)
            1 -> Text("Rapporter $text")
            // The comparison is exact, so «Etasjer» or any other value gets the steps text.
            2 -> Text(
                if (text == "etasjer") "Melnevan leser antall etasjer du har gått opp i perioden fra Health Connect. Telefonen teller ikke etasjer selv, så du trenger en klokke eller app som gjør det (Garmin Connect, Fitbit, Samsung Health …) og deler etasjer med Health Connect. Bare summen lagres, og den vises for alle som kan se utfordringen." else "Melnevan leser antall skritt i perioden fra Health Connect (telefonen og klokka di). Bruker du klokke (Garmin, Fitbit …), sjekk at appen deler skritt med Health Connect. Bare summen lagres, og den vises for alle som kan se utfordringen. Skritt du har skrevet inn selv, teller ikke.",
            )
            else -> Text(text)
        }
    }
}

/*
 * Draws a card's body as a column holding an icon, a semibold title and a small subtitle, all
 * taken from the CardModel.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun OutlinedCardContent(label: CardModel, selected: Boolean) {
    Column(modifier = Modifier.padding(12.dp)) {
        // The icon has no content description, so screen readers announce only the two texts.
        Icon(
            imageVector = label.icon,
            contentDescription = null,
            tint = if (selected) {
                MaterialTheme.colorScheme.secondary
            } else {
                DefaultTint
            },
            modifier = Modifier.size(22.dp),
        )
        Text(
            text = label.title,
            modifier = Modifier.padding(top = 4.dp),
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = label.subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

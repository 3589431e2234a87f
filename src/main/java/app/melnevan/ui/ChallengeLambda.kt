/*
 * Builds composable content lambdas for one VennTilUtfordring: a ListItemCard showing its navn and
 * brukernavn, and a status label. Callers receive the lambdas to place as slot content.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.VennTilUtfordring

internal fun ChallengeLambda(utfordring: VennTilUtfordring): @Composable () -> Unit = {
    ListItemCard(
        navn = utfordring.navn,
        username = utfordring.brukernavn,
    )
}

/**
 * Only the exact status "utfordret" shows "Utfordret"; any other value, including an empty or
 * unknown one, shows "Takket nei".
 */
internal fun ChallengeStatusLambda(utfordring: VennTilUtfordring): @Composable () -> Unit = {
    Text(
        if (utfordring.status == "utfordret") "Utfordret" else "Takket nei",
        modifier = Modifier.padding(end = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

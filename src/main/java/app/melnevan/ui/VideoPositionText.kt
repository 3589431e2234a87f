/*
 * Formats a playback position and draws the dice vote under a video attempt. diceRatingRow keeps
 * its own copy of the average, the vote count and my vote, seeded from the row and replaced by the
 * server's answer after each vote, so the row changes without reloading the attempt.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.melnevan.Resultatrad

/** Colour of the position shown over a playing video. */
val DurationTextColor = Color.White

/**
 * A position in milliseconds as minutes, seconds and tenths: 83_456 gives "1:23,4".
 */
fun formatDuration(ms: Long): String {
    // Truncates rather than rounds: 83_456 gives 834 tenths, 834 / 600 = 1 minute, 83 % 60 = 23
    // seconds, 834 % 10 = 4, so "1:23,4"; 999 ms gives "0:00,9".
    val tideler = ms / 100
    return "%d:%02d,%d".format(tideler / 600, (tideler / 10) % 60, tideler % 10)
}

/**
 * The dice vote under a video attempt: the average so far and one chip per eye count; my vote is
 * the chosen chip.
 */
@Composable
fun diceRatingRow(result: Resultatrad) {
    val snackbarHostState = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Reseeded only when the attempt id changes; a null vote count counts as 0.
    val svar = remember(result.forsokId) { mutableStateOf(Triple(result.resultat, result.stemmer ?: 0, result.minStemme)) }
    val (snitt, stemmer, minStemme) = svar.value
    Text(
        listOfNotNull(
            formatResult(snitt, "terningkast", ""),
            if (stemmer == 1) "1 stemme" else "$stemmer stemmer",
            minStemme?.let { "du ga $it" },
        ).joinToString(" · "),
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.bodyMedium,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (verdi in 1..6) {
            FilterChip(
                selected = minStemme == verdi,
                onClick = {
                    sendMessage(scope, snackbarHostState) {
                        // Tapping the chip that is already chosen sends the same value again.
                        val ny = MelnevanApi.submitVote(result.forsokId, verdi)
                        svar.value = Triple(ny.resultat, ny.stemmer, ny.minStemme)
                    }
                },
                label = { Text("$verdi") },
            )
        }
    }
}

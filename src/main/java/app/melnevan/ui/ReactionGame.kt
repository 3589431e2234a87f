/*
 * Runs a five-round reaction test for challenge id and lets the player save the average. All game
 * state lives in remembered holders: the finished times, the phase, a message, the start time of
 * the green screen, a round counter and a busy flag. An effect keyed on the round counter waits a
 * random time and then switches Vent to Gronn and starts the clock. Taps on the play area go to
 * StatusCollectorSuspendLambda, which is handed the same holders. In Ferdig, Retry resets the game
 * and Lagre passes the results to submitReactionAndShow.
 */
package app.melnevan.ui

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * The reaction test: five rounds where the screen turns green after a random wait, and the
 * average of the five times is the result.
 */
@Composable
fun ReactionGame(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Holds one time in milliseconds per finished round. Its size drives the round count on
    // screen, and its contents give the average in Ferdig. As a snapshot list, adding to it
    // triggers recomposition.
    val results = remember { mutableStateListOf<Int>() }
    val phase = remember { mutableStateOf(GameState.Start) }
    val message = remember { mutableStateOf("") }
    // Set from SystemClock.uptimeMillis, a monotonic clock that is not moved by changes to the
    // wall clock.
    val startTime = remember { mutableStateOf(0L) }
    // Read here only as the key of the LaunchedEffect below, so each change to it restarts that
    // effect and any wait in progress.
    val round = remember { mutableStateOf(0) }
    val busy = remember { mutableStateOf(false) }

    // Each new round waits a random time before the screen turns green and the clock starts.
    LaunchedEffect(round.value) {
        // The effect also runs on first composition, when the phase is Start, and returns at once
        // there. It waits only when it starts while the phase is Vent.
        if (phase.value != GameState.Vent) return@LaunchedEffect
        // nextLong's upper bound is exclusive, so the wait is between 1500 and 3999 ms.
        delay(Random.nextLong(1500L, 4000L))
        // Checked again after the delay: if the phase left Vent during the wait, the clock does
        // not start and the phase stays as it is.
        if (phase.value == GameState.Vent) {
            startTime.value = SystemClock.uptimeMillis()
            phase.value = GameState.Gronn
        }
    }

    // Only Vent and Gronn get prompt text.
    val (areaColor, prompt) = when (phase.value) {
        GameState.Vent -> Color(0xFFB3261E) to "Vent …"
        GameState.Gronn -> Color(0xFF2E7D32) to "TRYKK!"
        else -> MaterialTheme.colorScheme.background to ""
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Reaksjonstid", onBack = nav::tilbake)
        // pointerInput is keyed on Unit and the handler is remembered, so one handler instance
        // stays installed for the whole screen. It holds the state objects rather than their
        // values, so it sees every update.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(areaColor)
                .pointerInput(Unit, remember { StatusCollectorSuspendLambda(results, phase, message, startTime, round) }),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (phase.value) {
                    GameState.Start -> {
                        Text(
                            "Trykk hvor som helst på skjermen så fort du kan når den blir grønn.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Text(
                            "5 runder. Snittet blir resultatet ditt, og det vises for alle som kan se utfordringen.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                        )
                        Text(
                            "Trykk for å starte",
                            Modifier.padding(top = 12.dp),
                            color = accentColor,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    GameState.Vent, GameState.Gronn -> Text(prompt, color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.ExtraBold)
                    GameState.Runde -> {
                        Text(message.value, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
                        // The round figure comes from how many results are stored, not from round.
                        Text("Runde ${results.size} av 5 fullført", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Text("Trykk for neste runde", color = accentColor, fontWeight = FontWeight.Bold)
                    }
                    GameState.Ferdig -> {
                        // The empty check shows 0 instead of averaging nothing. For example, 250,
                        // 310, 280, 300 and 275 average 283.0, which is shown as 283 ms, and 283.5
                        // would round up to 284.
                        Text(
                            "Snitt ${if (results.isEmpty()) 0 else Math.round(results.average())} ms",
                            color = accentColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                        // Lists each round's time in order, such as "250 ms · 310 ms".
                        Text(
                            results.joinToString(" · ") { "$it ms" },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
        // Both buttons are disabled while busy, so a save in progress can't be started twice or
        // cut short by a restart.
        if (phase.value == GameState.Ferdig) {
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                OutlinedButton(
                    {
                        // Retry clears only results and message and sets the phase back to Start.
                        // round and startTime keep their values.
                        results.clear()
                        message.value = ""
                        phase.value = GameState.Start
                    },
                    Modifier.weight(1f).height(50.dp),
                    enabled = !busy.value,
                    content = ChallengeComposables2.RetryOutlinedButton,
                )
                Button(
                    {
                        // busy is set before the send is launched, so both buttons disable at
                        // once. submitReactionAndShow is given busy along with the results and
                        // nav.
                        busy.value = true
                        sendMessage(scope, snackbar) { submitReactionAndShow(id, results, nav, busy) }
                    },
                    Modifier.weight(1f).height(50.dp),
                    enabled = !busy.value,
                ) { Text("Lagre") }
            }
        }
    }
}

/*
 * Builds three small brain-game screens in Compose: mental arithmetic, a sequence memory grid and
 * a shout meter. It also provides the shared pieces they use: an instruction block, a finish
 * footer, a decibel bar and a full-width button. Each screen keeps its own remembered state and
 * moves from an instruction view to a playing view to a result view. In the result view, the
 * footer either resets that state for a new round or sets busy and submits the result through
 * sendMessage and runBlockAndShow. The arithmetic screen counts progress by recorded times, the
 * memory screen plays its sequence from a LaunchedEffect, and the shout screen goes through a
 * runtime permission request before its countdown.
 */
@file:JvmName("BrainGameScreens")

package app.melnevan.ui

import android.Manifest
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.melnevan.Oppgave
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Ti regnestykker: pluss og minus under hundre og den lille gangetabellen. Svaret er aldri
 * negativt, så tastaturet trenger ikke minustegn.
 */
fun generereEval(): List<Oppgave> = List(10) {
    // Random.nextInt(3) returns 0, 1 or 2 with equal chance, so each kind of problem makes up
    // about a third of the ten.
    when (Random.nextInt(3)) {
        0 -> {
            // The upper bound of nextInt is exclusive, so both terms lie in 2..49 and the sum lies
            // in 4..98.
            val a = Random.nextInt(2, 50)
            val b = Random.nextInt(2, 50)
            // Solve times are not known yet; the submit step in mathScreen fills in ms for each
            // problem with copy.
            Oppgave(a, "+", b, a + b, 0)
        }
        1 -> {
            // Here a lies in 10..99 and b in 2..a-1, so the difference is at least 1. For example,
            // a = 10 allows b in 2..9 and a result in 1..8. nextInt(2, a) needs a > 2, which a ≥
            // 10 guarantees.
            val a = Random.nextInt(10, 100)
            val b = Random.nextInt(2, a)
            Oppgave(a, "−", b, a - b, 0)
        }
        else -> {
            // Both factors lie in 2..9, so products lie in 4..81.
            val a = Random.nextInt(2, 10)
            val b = Random.nextInt(2, 10)
            Oppgave(a, "×", b, a * b, 0)
        }
    }
}

/** Overskrift og forklaring på startsida til et spill. */
@Composable
fun instructions(label: String, value: String) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(label, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}

/** Knappene når spillet er ferdig: spill igjen, eller lagre resultatet. */
@Composable
fun gameFooter(enabled: Boolean, onAction: () -> Unit, onInput: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Both buttons share enabled, so while a save is running neither retry nor save can be
        // tapped again.
        OutlinedButton(onAction, Modifier.weight(1f).height(50.dp), enabled = enabled, content = ChallengeComposables2.RetryButton)
        Button(onInput, Modifier.weight(1f).height(50.dp), enabled = enabled) { Text("Lagre") }
    }
}

/** Lydnivået i desibel som tall og som en søyle fra 30 til 120 dB. */
@Composable
fun decibelMeter(distance: Double) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // "%.0f" rounds to whole decibels, so 87.6 shows as 88 dB.
        Text("%.0f dB".format(distance), fontSize = 48.sp, fontWeight = FontWeight.Bold)
        // The level is mapped linearly onto 30..120 dB and clamped: 30 dB gives 0, 75 dB gives
        // 0.5, 120 dB gives 1, and 20 or 130 dB stay at 0 or 1.
        LinearProgressIndicator(
            progress = { ((distance - 30.0) / 90.0).coerceIn(0.0, 1.0).toFloat() },
            modifier = Modifier.fillMaxWidth().height(12.dp),
            color = accentColor,
        )
    }
}

/**
 * A full-width button of the same 50 dp height as the footer buttons, used for the start buttons.
 */
@Composable
private fun GameButton(label: @Composable RowScope.() -> Unit, onClick: () -> Unit) {
    Button(onClick, Modifier.fillMaxWidth().padding(horizontal = 24.dp).height(50.dp), content = label)
}

/** Hoderegning: ti stykker, tida fra start til hvert riktige svar lagres per stykke. */
@Composable
fun mathScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // The problem set is held in state so that the retry button can swap in a fresh set from
    // generereEval and trigger recomposition.
    val puzzles = remember { mutableStateOf(generereEval()) }
    // Holds one time in milliseconds per solved problem. Its size is both the index of the current
    // problem and the count of solved ones.
    val input = remember { mutableStateListOf<Int>() }
    val inputText = remember { mutableStateOf("") }
    val started = remember { mutableStateOf(false) }
    // Set to the uptime at start and handed to tast, together with the other state, on each key
    // press.
    val lastTapTime = remember { mutableStateOf(0L) }
    val busy = remember { mutableStateOf(false) }
    // Recomputed on every composition: with ten problems, the result view appears once input holds
    // ten times.
    val done = input.size == puzzles.value.size
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Hoderegning", onBack = nav::tilbake)
        if (!started.value) {
            instructions(
                "Løs ${puzzles.value.size} regnestykker så fort du kan.",
                "Skriv svaret; riktig svar går videre av seg selv. Tida di vises for alle som kan se utfordringen.",
            )
            GameButton(ChallengeComposables2.StartButton) {
                // uptimeMillis is monotonic, so changing the wall clock during a game cannot
                // distort the measured times.
                lastTapTime.value = SystemClock.uptimeMillis()
                started.value = true
            }
        } else if (!done) {
            // The index input.size is always in range here, because done is false only while
            // input.size is below the number of problems.
            val oppgave = puzzles.value[input.size]
            Text(
                "Oppgave ${input.size + 1} av ${puzzles.value.size}",
                Modifier.fillMaxWidth().padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            Text(
                "${oppgave.a} ${oppgave.op} ${oppgave.b} = ${inputText.value}",
                Modifier.fillMaxWidth().padding(24.dp),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // The last row has only two keys, and weight(1f) splits that row in half, so its
            // buttons come out wider than those above.
            for (rad in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("⌫", "0"))) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for (key in rad) {
                        // Every key, digits and ⌫ alike, goes through tast with the current busy
                        // value and the shared state, so tast decides what a press changes.
                        OutlinedButton(
                            { tast(busy.value, input, inputText, puzzles, lastTapTime, key) },
                            Modifier.weight(1f).height(56.dp),
                        ) { Text(key, fontSize = 22.sp) }
                    }
                }
            }
        } else {
            // Each solve time is floored at 300 ms by tast, so the sum is never below 3 s.
            val sekunder = input.sum() / 1000.0
            // The comma replaces the dot only if the locale produced one. For example, 12.34 s is
            // formatted as "12.3" and shown as "12,3 s".
            Text(
                "Ferdig på ${"%.1f".format(sekunder).replace('.', ',')} s",
                Modifier.fillMaxWidth().padding(24.dp),
                color = accentColor,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Retry resets the problems, the times, the typed text and started, which brings back
            // the instructions. Save sets busy first so the footer disables at once, then pairs
            // each problem with its time by index, input[i] for puzzles[i].
            gameFooter(
                enabled = !busy.value,
                onAction = {
                    puzzles.value = generereEval()
                    input.clear()
                    inputText.value = ""
                    started.value = false
                },
                onInput = {
                    busy.value = true
                    val besvart = ArrayList(puzzles.value.mapIndexed { i, oppgave -> oppgave.copy(ms = input[i]) })
                    sendMessage(scope, snackbar) { runBlockAndShow(nav, { MelnevanApi.submitCalculation(id, besvart) }, busy) }
                },
            )
        }
    }
}

/**
 * Hukommelse: rutene lyser opp i en rekke som blir én lenger for hver runde. Resultatet er den
 * lengste rekka som ble gjentatt riktig.
 */
@Composable
fun memoryScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Holds square indices 0..8 in the order they are played back and must be repeated.
    val sequence = remember { mutableStateListOf<Int>() }
    val stage = remember { mutableStateOf(Stage.Start) }
    // The first value is the lit square, with -1 meaning none. Because the whole pair is the
    // effect key, a change in the second value restarts the effect even when the same square is
    // pressed again.
    val lastPress = remember { mutableStateOf(-1 to 0) }
    val position = remember { mutableIntStateOf(0) }
    // -1 marks no square; in Ferdig the square with this index is drawn in the error colour.
    val wrongDigit = remember { mutableIntStateOf(-1) }
    // The square currently lit by playback, or -1 between squares and outside Viser.
    val shown = remember { mutableIntStateOf(-1) }
    val busy = remember { mutableStateOf(false) }
    // Shows the sequence one square at a time each time a round starts.
    LaunchedEffect(stage.value, sequence.size) {
        // The effect relaunches whenever the stage or the sequence length changes, and a change of
        // key cancels any playback still running. It returns at once outside Viser.
        if (stage.value != Stage.Viser) return@LaunchedEffect
        // Timing: a 600 ms lead-in, then 600 ms lit and 250 ms dark per square. A sequence of 4
        // therefore takes 600 + 4 × 850 = 4000 ms before input opens.
        delay(600L)
        // Iterating over a snapshot copy keeps the loop independent of later changes to the state
        // list.
        for (digit in sequence.toList()) {
            shown.intValue = digit
            delay(600L)
            shown.intValue = -1
            delay(250L)
        }
        // Switching to Gjentar changes a key, so the effect relaunches and returns immediately at
        // the stage check.
        stage.value = Stage.Gjentar
    }
    // A pressed square is lit for a moment.
    LaunchedEffect(lastPress.value) { resetAfterDelay(lastPress) }
    // One less than the sequence length, never below zero: a length of 5 gives 4 and an empty
    // sequence gives 0. This value is both shown and submitted.
    val husket = (sequence.size - 1).coerceAtLeast(0)
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Hukommelse", onBack = nav::tilbake)
        Text(
            when (stage.value) {
                Stage.Start -> "Husk rekkefølgen"
                Stage.Viser -> "Følg med …"
                Stage.Gjentar -> "Din tur: ${position.intValue} av ${sequence.size}"
                Stage.Ferdig -> "Du husket $husket"
            },
            Modifier.fillMaxWidth().padding(16.dp),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        if (stage.value == Stage.Start) {
            Text(
                "Rutene lyser opp én og én. Trykk dem i samme rekkefølge. Rekka blir én lenger for hver runde.",
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
        for (rad in 0 until 3) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (kolonne in 0 until 3) {
                    // Squares are numbered row by row from 0, so row 1, column 2 is index 5 and
                    // its label reads 6.
                    val digit = rad * 3 + kolonne
                    val lys = shown.intValue == digit || lastPress.value.first == digit
                    val farge = when {
                        // In Ferdig the error colour wins over the lit colour, so the marked
                        // square stays red even if it is lit.
                        stage.value == Stage.Ferdig && digit == wrongDigit.intValue -> MaterialTheme.colorScheme.error
                        lys -> accentColor
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    }
                    Box(
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(farge)
                            .clickable(onClick = MemorySequenceStep(digit, sequence, stage, lastPress, position, wrongDigit))
                            // A lit square reads as selected, so screen readers can follow the sequence.
                            .semantics { selected = lys },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Comparing against accentColor gives white text exactly on lit squares
                        // and muted text otherwise.
                        Text("${digit + 1}", color = if (farge == accentColor) Color.White else MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
        when (stage.value) {
            Stage.Start -> GameButton(ChallengeComposables2.StartFilledButton) {
                // Clearing the sequence and adding one random square (0..8) before setting Viser
                // means the playback effect starts with a one-square sequence.
                sequence.clear()
                wrongDigit.intValue = -1
                sequence.add(Random.nextInt(9))
                position.intValue = 0
                stage.value = Stage.Viser
            }
            // Retry returns to Start with an empty sequence. Save submits husket through
            // FetchSuspendLambda, whose result is cast to ForsokSvar for runBlockAndShow.
            Stage.Ferdig -> gameFooter(
                enabled = !busy.value,
                onAction = {
                    sequence.clear()
                    wrongDigit.intValue = -1
                    stage.value = Stage.Start
                },
                onInput = {
                    busy.value = true
                    sendMessage(scope, snackbar) { runBlockAndShow(nav, { FetchSuspendLambda(id, husket)() as app.melnevan.ForsokSvar }, busy) }
                },
            )
            else -> Unit
        }
    }
}

/**
 * Rop: nedtelling fra tre, så måler mikrofonen i tre sekunder. Det høyeste nivået blir
 * resultatet.
 */
@Composable
fun shoutScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val mode = remember { mutableStateOf(CountdownState2.Start) }
    // Used only as an effect key. Each granted permission raises it by one, so even repeated runs
    // get a fresh key.
    val count = remember { mutableIntStateOf(0) }
    // The countdown starts from 3, matching the "nedtelling fra tre" described above.
    val countdown = remember { mutableIntStateOf(3) }
    // level is the live value shown during Roper, and peak is the value shown at Ferdig and
    // submitted.
    val level: MutableState<Double> = remember { mutableDoubleStateOf(0.0) }
    val peak: MutableState<Double> = remember { mutableDoubleStateOf(0.0) }
    val busy = remember { mutableStateOf(false) }
    // Only a grant changes state. On denial the screen stays in Start and nothing is recorded.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            mode.value = CountdownState2.Nedtelling
            count.intValue += 1
        }
    }
    // Rebuilt only when the context or the launcher changes, so the start button keeps the same
    // action across recompositions.
    val start = remember(context, launcher) { RecordPermissionAction(context, launcher, mode, count) }
    // Each granted tap raises count, which starts a new countdown and recording.
    LaunchedEffect(count.intValue) { CountdownRecorderLambda(mode, countdown, level, peak, snackbar)(this) }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Rop", onBack = nav::tilbake)
        when (mode.value) {
            CountdownState2.Start -> {
                instructions(
                    "Rop så høyt du kan",
                    "Etter nedtellingen måler mikrofonen i tre sekunder. Det høyeste lydnivået blir resultatet ditt, og det vises for alle som kan se utfordringen.",
                )
                GameButton(ChallengeComposables2.StartPrimaryButton, start)
            }
            CountdownState2.Nedtelling -> Text(
                "${countdown.intValue}",
                Modifier.fillMaxWidth().padding(48.dp),
                fontSize = 72.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            CountdownState2.Roper -> {
                Text(
                    "ROP!",
                    Modifier.fillMaxWidth().padding(top = 24.dp),
                    color = accentColor,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                decibelMeter(level.value)
            }
            CountdownState2.Ferdig -> {
                decibelMeter(peak.value)
                // Retry only sets mode back to Start; countdown, level and peak keep their old
                // values until the next recording changes them.
                gameFooter(
                    enabled = !busy.value,
                    onAction = { mode.value = CountdownState2.Start },
                    onInput = {
                        busy.value = true
                        sendMessage(scope, snackbar) { runBlockAndShow(nav, { MelnevanApi.submitRop(id, peak.value) }, busy) }
                    },
                )
            }
        }
    }
}

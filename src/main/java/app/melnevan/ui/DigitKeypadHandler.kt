package app.melnevan.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.melnevan.Oppgave

/**
 * Et tastetrykk i hoderegningen: bygger svaret (maks fire sifre), og når det stemmer
 * lagres tiden brukt på oppgaven, minst 300 ms.
 */
internal fun tast(
    inputLocked: Boolean,
    input: SnapshotStateList<Int>,
    inputText: MutableState<String>,
    puzzles: MutableState<List<Oppgave>>,
    lastTapTime: MutableState<Long>,
    key: String
) {
    if (inputLocked) return
    // Backspace drops the last character; other keys append, and take(4) caps the text, e.g.
    // "1234" plus "5" stays "1234".
    val newText = if (key == "⌫") inputText.value.dropLast(1) else (inputText.value + key).take(4)
    inputText.value = newText
    val typed = newText.toIntOrNull()
    // input holds one time per solved puzzle, so its size indexes the current puzzle.
    val answer = puzzles.value[input.size].svar
    if (typed != null && typed == answer) {
        // Time since the previous correct answer, floored at 300 ms.
        val elapsed = (SystemClock.uptimeMillis() - lastTapTime.value).toInt().coerceAtLeast(300)
        input.add(elapsed)
        inputText.value = ""
        lastTapTime.value = SystemClock.uptimeMillis()
    }
}

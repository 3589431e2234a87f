/*
 * Bundles click actions from several screens into one function object whose constructors place
 * their arguments into four untyped slots plus a kind number. When invoked, it casts the slots
 * according to the kind and then does one of three things: updates Compose state, starts a
 * coroutine through launchInSheet or launchTrackedInSheet, or calls a callback it was given. Every
 * branch reads the slots in the order the constructors filled them.
 */
package app.melnevan.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.melnevan.Bruker
import app.melnevan.Forsok
import app.melnevan.Kategori
import app.melnevan.Oppgave
import app.melnevan.Resultatrad
import kotlinx.coroutines.launch
import kotlin.random.Random

/** Klikk-handlinger fra flere skjermer samlet i én klasse; [kind] velger hvilken. */
class ActionLambda2 private constructor(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?) : () -> Any {
    /**
     * Places scope in the third slot and sheet in the fourth, which is where the launching
     * branches read them.
     */
    constructor(kind: Int, sheet: A0.E4_2, scope: M5.c_2, first: Any?, second: Any?) : this(kind, first, second, scope, sheet)
    /**
     * Always builds kind 15, with the string in the first slot and the state in the second.
     */
    constructor(sheet: A0.E4_2, state: MutableState<*>, scope: M5.c_2, s: String) : this(15, s, state, scope, sheet)
    /**
     * Builds kind 10 in slot order valgt, kategori, tekst, vis, matching the casts in that branch.
     */
    constructor(kategori: Kategori, valgt: MutableState<String?>, tekst: MutableState<String>, vis: MutableState<Boolean>) : this(10, valgt, kategori, tekst, vis)
    /**
     * The trailing int becomes the kind, and the other arguments fill the slots in order.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) : this(i, o, o1, o2, o3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Nothing checks that the kind matches the slot types, so a mismatch throws
        // ClassCastException only when the action is invoked. Any kind outside 0 to 16 runs the
        // final branch.
        when (kind) {
            // Toggles the selection: if valgt is "a" and the id is "a", it becomes null; if valgt
            // is null, it becomes "a".
            0 -> { val s = first as E0.t_2; val valgt = s.g as MutableState<String?>; val id = (second as Kategori).id; valgt.value = if (valgt.value == id) null else id; launchInSheet(third as M5.c_2, fourth as A0.E4_2, SheetTask(s, null, 0)) }
            1 -> {
                val vis = first as MutableState<*>; val blokker = second as MutableState<*>
                val sheet = fourth as A0.E4_2
                launchInSheet(third as M5.c_2, sheet, SheetStateTask(sheet, vis, blokker, null, 1))
            }
            2 -> { (first as MutableState<Boolean>).value = false; val store = second as SessionStore; launchInSheet(third as M5.c_2, fourth as A0.E4_2, SheetTask(store, null, 1)) }
            // With permission granted, this branch returns the launched job instead of Unit.
            // Otherwise it asks for REQUIRED_PERMISSIONS.
            3 -> {
                val ctx = first as Context
                // Uten tillatelse bes det om den i stedet
                if (hasPermissions(ctx)) return (third as M5.c_2).launch(block = LocationFetcher(fourth as PositionChecker, ctx, null))
                (second as ActivityResultLauncher<Array<String>>).launch(REQUIRED_PERMISSIONS)
            }
            4 -> launchInSheet(third as M5.c_2, fourth as A0.E4_2, ScreenActionCoroutine(first as SessionStore, second as String, null))
            // Generates new puzzles first, then clears the recorded answers and the input text, so
            // the next round starts from the first puzzle.
            5 -> { val eval = generereEval(); (second as MutableState<List<Oppgave>>).value = eval; (first as SnapshotStateList<Int>).clear(); (third as MutableState<String>).value = ""; (fourth as MutableState<Boolean>).value = false }
            // Random.nextInt(9) gives 0 to 8, and the stage switches to Viser only after the digit
            // is added.
            6 -> { val tall = first as SnapshotStateList<Int>; tall.clear(); (second as E0.f0_2).k(-1); val st = fourth as MutableState<Stage>; tall.add(Random.nextInt(9)); (third as E0.f0_2).k(0); st.value = Stage.Viser }
            7 -> launchInSheet(third as M5.c_2, fourth as A0.E4_2, ScreenActionCoroutine(first as (Bruker) -> Unit, second as Bruker, null))
            // If either slot is null, the !! throws NullPointerException before the callback runs.
            8 -> { val fra = third as Long?; val til = fourth as Long?; val konverter = second as (Long) -> Any?; (first as (Pair<Any?, Any?>) -> Unit).invoke(konverter(fra!!) to konverter(til!!)) }
            // Egne only opens the custom picker and leaves the range as it was. Every other choice
            // writes its range() directly.
            9 -> { val valg = first as PeriodChoice; (second as MutableState<PeriodChoice>).value = valg; if (valg == PeriodChoice.Egne) (third as MutableState<Boolean>).value = true else (fourth as MutableState<Any?>).value = valg.range() }
            10 -> { val k = second as Kategori; (first as MutableState<String?>).value = k.id; (third as MutableState<String>).value = ""; (fourth as MutableState<Boolean>).value = true }
            11 -> launchInSheet(third as M5.c_2, fourth as A0.E4_2, ChallengeTask(first as String, second as ChallengeStore, null, 1))
            // Only "video" and "gps" have their own targets, so any other type goes to the fourth
            // state.
            12 -> { val r = first as Resultatrad; when (r.type) { "video" -> (second as MutableState<String?>).value = r.forsokId; "gps" -> (third as MutableState<String?>).value = r.forsokId; else -> (fourth as MutableState<String?>).value = r.forsokId } }
            // When both flags are set, video wins over gps.
            13 -> { val e = first as Forsok; val id = e.id; val k = if (e.erVideo) "video" else if (e.erGps) "gps" else "bilde"; when (k) { "video" -> (second as MutableState<String?>).value = id; "gps" -> (third as MutableState<String?>).value = id; else -> (fourth as MutableState<String?>).value = id } }
            14 -> launchInSheet(third as M5.c_2, fourth as A0.E4_2, app.healthconnect.AttemptTask(first as Forsok, second as MutableState<*>, null, 6))
            // Only this kind passes its state to launchTrackedInSheet.
            15 -> launchTrackedInSheet(third as M5.c_2, fourth as A0.E4_2, second as MutableState<*>, SheetTask(first as String, null, 2))
            // Closes the dialog in every case, but calls the callback only when the choice differs
            // from the current value.
            16 -> { (fourth as MutableState<Boolean>).value = false; val naa = second as String; val valgt = first as String; if (valgt != naa) (third as (String) -> Unit).invoke(valgt) }
            else -> { (second as MutableState<Boolean>).value = false; (first as (Long?, Long?) -> Unit).invoke((third as E0.g0_2).j(), (fourth as E0.g0_2).j()) }
        }
        // Every branch except the granted-permission path of kind 3 returns Unit.
        return Unit
    }
}

/*
 * Provides several composable bodies and one selection callback behind a single two-argument
 * function object, where kind picks the branch and payload, output and state are cast to whatever
 * that branch needs. Kind 1 takes a String id and a Boolean and writes into one of two
 * MutableStates. Every other kind takes a Composer and a changed-flags Int, skips when Compose
 * reports nothing changed, and otherwise builds UI. Kinds 0, 3 and the last kind remember their
 * click callbacks in the composer and rebuild them only when their inputs change. Kinds 2 and 5
 * emit layout nodes directly, so each start or create must be matched by endNode in the same
 * order.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.melnevan.Feedkort
import app.melnevan.Resultatrad
import app.melnevan.Spordata
import format.AddressFormatter
import java.time.LocalDate
import java.time.ZoneId

// Composable content and callbacks of the challenge screens; kind selects which one runs.
@OptIn(InternalComposeApi::class)
class ResultContent(
    private val payload: Any?,
    private val output: Any?,
    private val state: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Kotlin overload resolution prefers this more specific constructor whenever the second
     * argument is statically a MutableState, so that value is stored as state, not output, even
     * though it sits where the primary constructor expects output.
     */
    constructor(payload: Any?, state: MutableState<*>, output: Any?, kind: Int) : this(payload, output, state, kind)

    /**
     * first and second mean different things per kind: a Composer and a changed-flags number for
     * kinds 0 and 2 to 5 and the last kind, or an id String and a Boolean for kind 1. A wrong type
     * throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val composer = first as Composer
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // the previous output is reused and the whole body is skipped; any other flag
                // value recomposes.
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The replace group scopes the remembered callback slot so the rememberedValue
                    // read below finds the value stored in the previous composition.
                    composer.startReplaceGroup(1020134728)
                    // Both checks run because of the non-short-circuit or, so each input's slot is
                    // updated every time; state is not part of this check, so a new state object
                    // alone does not rebuild the callback.
                    val changed = composer.changedInstance(payload) or composer.changed(output)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty marks the first composition, where nothing has been
                    // remembered yet.
                    if (changed || onClick === Composer.Empty) {
                        onClick = UiAction(state, payload, output, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    A0.i3_2.m(
                        onClick as () -> Unit, null, false, null, null, null,
                        DefaultTheme.actionButtonContent, composer, 805306368, 510,
                    )
                }
            }
            // run lets the branch act as a block while still returning Unit from the when.
            1 -> run {
                val id = first as String
                val isRevealed = second as Boolean
                // Revealed: stores the pair of id and the initial choice derived from the
                // payload's code into state. Otherwise only the id goes into output. payload must
                // be a Feedkort here.
                if (isRevealed) {
                    val rank = RankFinder.fromCode((payload as Feedkort).details.code).initialChoice
                    val pair = Pair(id, rank)
                    (state as MutableState<Pair<String, Boolean?>?>).value = pair
                } else {
                    (output as MutableState<String?>).value = id
                }
            }
            2 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The bare Modifier is the base that both the column and the inner modifiers
                    // are built from.
                    val modifier = Modifier
                    // Column
                    val columnPolicy = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
                    // The key hash, the composition locals and the materialized modifier are read
                    // before startReusableNode, because they must describe this position before
                    // the node is entered.
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(modifier)
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    E0.d_2.S(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    E0.d_2.S(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    // The key hash is written only on insert or when it differs from the
                    // remembered one, which avoids a redundant apply on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    E0.d_2.S(composer, columnModifier, ComposeUiNode.SetModifier)
                    // With track data the map is drawn; without it the branch falls back to the
                    // rating text, or a progress indicator when there is no rating yet.
                    val states = (state as MutableState<Spordata?>).value
                    if (states != null) {
                        composer.startReplaceGroup(-1955284439)
                        val mapModifier = androidx.compose.foundation.layout.a_2.d(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 1.0f,
                        )
                        // payload must be a List here; the track comes from the current Spordata
                        // value.
                        LocationHelper.TrailMap(payload as List<*>, states.track, mapModifier, null, null, composer, 384, 24)
                        val followed = states.routeFollowed
                        // The percentage line appears only when routeFollowed is set; a missing
                        // routeCovered is shown as formatPercent(0.0), not hidden.
                        if (followed != null) {
                            val followedStr = FeedUi.formatPercent(followed.toDouble())
                            val coveredValue = states.routeCovered
                            val coveredStr = if (coveredValue != null) {
                                FeedUi.formatPercent(coveredValue.toDouble())
                            } else {
                                FeedUi.formatPercent(0.0)
                            }
                            val message = "Fulgte ruten: $followedStr · Dekket: $coveredStr"
                            val textModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 8f, 0.0f, 0.0f, 13)
                            val style = (composer.consume(A0.j5_2.a) as A0.i5_2).l
                            A0.Z4_2.b(
                                message, textModifier, (composer.consume(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528,
                            )
                        }
                        composer.endReplaceGroup()
                    } else {
                        // output must be a MutableState of String here.
                        val rating = output as MutableState<String?>
                        if (rating.value != null) {
                            composer.startReplaceGroup(629677902)
                            val text = rating.value
                            // rating.value is read a second time, and the empty-string fallback
                            // keeps the call non-null if it changed between the two reads.
                            A0.Z4_2.b(
                                text ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 131070,
                            )
                            composer.endReplaceGroup()
                        } else {
                            // The box node opened below is closed at its own endNode before this
                            // replace group ends, which keeps the node and group nesting balanced.
                            composer.startReplaceGroup(629679439)
                            // Box around the progress indicator
                            val boxModifier = androidx.compose.foundation.layout.a_2.d(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 1.0f,
                            )
                            val boxPolicy = l0.o_2.e(Q0.b_2.U, false)
                            val boxHash = composer.compoundKeyHash
                            val boxLocals = composer.currentCompositionLocalMap
                            val boxMaterialized = composer.materializeModifier(boxModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(ComposeUiNode.Constructor)
                            } else {
                                composer.useNode()
                            }
                            E0.d_2.S(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                            E0.d_2.S(composer, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                            if (composer.inserting || composer.rememberedValue() != boxHash) {
                                composer.updateRememberedValue(boxHash)
                                composer.apply(boxHash, ComposeUiNode.SetCompositeKeyHash)
                            }
                            E0.d_2.S(composer, boxMaterialized, ComposeUiNode.SetModifier)
                            A0.Z2_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                    }
                    // Closes the column node opened at startReusableNode above, after every child
                    // branch has emitted its content.
                    composer.endNode()
                }
            }
            // Works like kind 0 with a different key, different button content, and UiAction
            // arguments passed as payload, output, state with action kind 3.
            3 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(481590742)
                    val changed = composer.changedInstance(payload) or composer.changed(output)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = UiAction(payload, output, state, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    A0.i3_2.m(
                        onClick as () -> Unit, null, false, null, null, null,
                        ThemeKeys2.contextButtonContent, composer, 805306368, 510,
                    )
                }
            }
            4 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // payload must be a NavigationState, output a SnackbarHostState and state a
                    // MutableState; each slot lambda is wrapped under its own fixed key so it
                    // keeps its identity across recompositions.
                    val nav = payload as NavigationState
                    A0.o3_2.a(
                        null, null,
                        M0.g_2.b(950839699, ScreenContent3(nav, 1, state as MutableState<*>), composer),
                        M0.g_2.b(1119983474, ScreenContent4(output as SnackbarHostState, 0), composer),
                        null, 0, 0L, 0L, null,
                        M0.g_2.b(-1155508343, SocialScreenContent(nav, 2), composer),
                        composer, 805309824, 499,
                    )
                }
            }
            // Builds a column whose first child is a box sized from the base modifier with factors
            // 1.0f and 0.8f; below it an optional attempt sheet follows.
            5 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Column
                    val columnPolicy = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    E0.d_2.S(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    E0.d_2.S(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    E0.d_2.S(composer, columnModifier, ComposeUiNode.SetModifier)
                    // Box holding the image, the error text or the progress indicator
                    val boxModifier = androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.8f,
                    )
                    val boxPolicy = l0.o_2.e(Q0.b_2.U, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    E0.d_2.S(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    E0.d_2.S(composer, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    E0.d_2.S(composer, boxMaterialized, ComposeUiNode.SetModifier)
                    // Order of precedence: a decoded Bitmap wins, then the error flag in output,
                    // and only when both are absent is the progress indicator shown.
                    val decoded = (state as MutableState<Bitmap?>).value
                    if (decoded != null) {
                        composer.startReplaceGroup(440262706)
                        D.h_2.f(
                            decoded.asImageBitmap(),
                            "Bevisbilde",
                            android.support.v4.media.session.b_2.k(androidx.compose.foundation.layout.c_2.c, q0.e_2.a(12)),
                            m1.i_2.b,
                            composer,
                            24624,
                        )
                        composer.endReplaceGroup()
                    } else if ((output as MutableState<Boolean>).value) {
                        composer.startReplaceGroup(440267731)
                        A0.Z4_2.b(
                            "Bildet kunne ikke vises.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 6, 0, 131070,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(440269806)
                        A0.Z2_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.endReplaceGroup()
                    }
                    // Closes the image box before the sheet, so the sheet becomes a sibling of the
                    // box inside the column, not a child of the box.
                    composer.endNode()
                    // The group keeps the slot layout stable whether or not an attempt is present,
                    // so toggling payload between null and a Resultatrad does not shift later
                    // slots.
                    composer.startReplaceGroup(-172301430)
                    val attempt = payload as Resultatrad?
                    if (attempt != null) {
                        ChallengeScreens2.attemptSheet(attempt, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Closes the column node opened at the start of this branch.
                    composer.endNode()
                }
            }
            else -> {
                // The last kind drives the confirm button of a date range picker that is held in
                // payload.
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val datoTilstand = payload as DateRangePickerState
                    val startDate = datoTilstand.selectedStartDateMillis
                    // A missing end date falls back to the start date, so a single selected day
                    // counts as a range: start set and end null gives end equal to start.
                    val endDate = datoTilstand.selectedEndDateMillis ?: startDate
                    composer.startReplaceGroup(-1102884880)
                    val oslo = output as ZoneId
                    // The millis-to-date converter is remembered per zone instance and rebuilt
                    // only when a different ZoneId object is passed.
                    val zoneChanged = composer.changedInstance(oslo)
                    var toLocalDate = composer.rememberedValue()
                    if (zoneChanged || toLocalDate === Composer.Empty) {
                        toLocalDate = AddressFormatter(4, oslo)
                        composer.updateRememberedValue(toLocalDate)
                    }
                    // The cast is needed because rememberedValue is untyped; the converter's
                    // result is later cast to LocalDate.
                    val toDate = toLocalDate as (Any?) -> Any?
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1102881785)
                    // state must be the selection callback here; it is compared by changed like
                    // the other inputs.
                    val onSelect = state as (Any?) -> Any?
                    val changed = composer.changed(onSelect) or composer.changed(toDate) or
                        composer.changed(startDate) or composer.changed(endDate)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        val action = DateConfirmAction(onSelect, toDate, startDate, endDate, 8)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    composer.endReplaceGroup()
                    // The third argument is true only when both dates exist and the converted end
                    // date is not before today in Europe/Oslo: an end of today gives true, an end
                    // of yesterday gives false. Today is always taken in Europe/Oslo, independent
                    // of the zone passed in output.
                    A0.i3_2.m(
                        onClick as () -> Unit,
                        null,
                        startDate != null && endDate != null &&
                            !(toDate(endDate) as LocalDate).isBefore(LocalDate.now(ZoneId.of("Europe/Oslo"))),
                        null,
                        null,
                        null,
                        ChallengeListItems.dateButtonContent,
                        composer,
                        805306368,
                        506,
                    )
                }
            }
        }
    }
}

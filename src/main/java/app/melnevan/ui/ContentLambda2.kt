/*
 * Renders one of ten composable bodies from a single Function3 class: caseIndex chooses the body,
 * and the three untyped captures are cast to whatever that body needs. Every body first tests the
 * changed flags. When its mask test holds and composer.B() returns true, it calls composer.P() and
 * emits nothing else. Click handlers are cached by reading composer.K() and storing a new value
 * with composer.e0(). That value is rebuilt only when a tracked input reports a change or the slot
 * equals the empty marker. The bodies cover a list section, a ranked score list, an image label,
 * member lists, category and option selectors, a two-column choice grid, a group header and a role
 * menu.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import app.melnevan.Bruker
import app.melnevan.Gruppedetalj
import app.melnevan.Meg
import app.melnevan.Poengrad
import app.melnevan.Premie

// Composable content blocks sharing one class; caseIndex picks the block, the captures are its state.
class ContentLambda2(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * receiver, composerArg and changedArg arrive as Any? because the class implements Function3
     * generically. Each branch casts them, so a caseIndex paired with captures or arguments of the
     * wrong types fails with ClassCastException at the first cast.
     */
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?
    ) {
        // These five reads happen before the when for every caseIndex, so modifier and empty are
        // shared by all branches that use them.
        val modifier = Q0.m_2.a
        val empty = E0.l_2.a
        val third = thirdCapture
        val second = secondCapture
        val first = firstCapture
        // Values 0 through 8 have their own branches; any other caseIndex, negatives included,
        // falls to the else branch.
        when (caseIndex) {
            0 -> {
                val itemScope = receiver as androidx.compose.foundation.lazy.a_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                // Example: changed 16 gives 16 and 0x11 = 16, so composer.B() decides whether the
                // body is drawn. Changed 17 gives 17, which fails the test, so the body is always
                // drawn.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val holder = first as E0.t_2
                    // items is read from the value of holder.h, so holder must carry an E0.i0_2
                    // whose value is a List.
                    val items = (holder.h as E0.i0_2<*>).value as List<*>
                    composer.U(-522090258)
                    val scope = second as M5.c_2
                    val scopeChanged = composer.h(scope)
                    val snackbar = third as A0.E4_2
                    // The cached action depends on scope, snackbar and holder. scope is compared
                    // with composer.h and the others with composer.f, and any true result forces a
                    // new ListClickAction.
                    val anyChanged = scopeChanged or composer.f(snackbar) or composer.f(holder)
                    var remembered = composer.K()
                    // A fresh action is built and stored with e0 when an input changed or K()
                    // returned the empty marker. Otherwise the previous instance is reused, so
                    // ListSection receives the same onClick object.
                    if (anyChanged || remembered == empty) {
                        remembered = ListClickAction(scope, snackbar, holder)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    ListSectionKt.ListSection(items, onClick, composer, 0)
                }
            }
            1 -> {
                val kort = receiver as KortScope
                val composer = composerArg as E0.p_2
                var changed = (changedArg as Number).toInt()
                // When the low bits (changed and 6) are zero, the receiver's flag is added here: 4
                // if composer.f(kort) is true, else 2. Example: changed 16 with f false becomes
                // 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(kort)) 4 else 2)
                }
                // Masking with 0x13 keeps bits 0, 1 and 4. Only the result 18 (bits 1 and 4) lets
                // composer.B() decide; 18 or 0x14 would not pass.
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    composer.U(-103570183)
                    val list = first as List<*>
                    // An empty list adds only EmptyMessage with the String from secondCapture; the
                    // loop below then runs zero times.
                    if (list.isEmpty()) {
                        CampaignComponents.EmptyMessage(second as String, composer, 0)
                    }
                    composer.p(false)
                    var index = 0
                    // index counts items so that a Divider comes before every row except the
                    // first, meaning three entries give two dividers. changed and 0xe passes only
                    // the receiver's bits to Divider.
                    for (item in list) {
                        val nextIndex = index + 1
                        val poengrad = item as Poengrad
                        composer.U(-103567383)
                        if (index > 0) {
                            kort.Divider(changed and 0xe, composer)
                        }
                        composer.p(false)
                        // Each row fills the width with a 12f leading value. The Y call below
                        // opens a block that stays open until the p(true) after PersonRow, so
                        // every iteration must reach that call.
                        val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.d(modifier, 1.0F), 12f, 0.0F, 0.0F, 0.0F, 14)
                        val alignment = Q0.b_2.a0
                        val measurePolicy = l0.c0_2.b(l0.j_2.a, alignment, composer, 48)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val materialized = Q0.a_2.c(composer, rowModifier)
                        val factory = o1.j_2.b
                        composer.Y()
                        // composer.O selects between l(factory) and h0(). The S calls after it
                        // then pass the measure policy, locals and materialized modifier, in that
                        // order.
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        E0.d_2.S(composer, measurePolicy, o1.j_2.f)
                        E0.d_2.S(composer, locals, o1.j_2.e)
                        val setKeyHash = o1.j_2.g
                        // A.h_2.q is called with keyHash only when composer.O is true or K()
                        // returns something other than keyHash.
                        if (composer.O || !(composer.K() == keyHash)) {
                            A.h_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        E0.d_2.S(composer, materialized, o1.j_2.d)
                        val rankText = poengrad.rank.toString()
                        val rankModifier = androidx.compose.foundation.layout.c_2.r(24f)
                        val weight = C1.k_2.V
                        composer.U(620326557)
                        // Rank 1 uses CampaignComponents.gold. Any other rank, including 0 or
                        // negatives, takes the s colour of the scheme read from A0.w0.a.
                        val rankColor = if (poengrad.rank == 1) CampaignComponents.gold else (composer.k(A0.w0.a) as A0.u0_2).s
                        composer.p(false)
                        A0.Z4_2.b(rankText, rankModifier, rankColor, 0L, weight, null, 0L, I1.i_2(3), 0L, 0, false, 0, 0, null, composer, 196656, 0, 130520)
                        val bruker = poengrad.user
                        val name = bruker.name
                        // thirdCapture must be a Controller. Its current user is read once per
                        // row, and when that user is null, myId is null too.
                        val meg: Meg? = (third as Controller).currentUser()
                        val myId = meg?.id
                        // The " (deg)" suffix is passed only when the row user's id equals myId;
                        // otherwise an empty string goes with the name.
                        val title = A.h_2.j(name, if (bruker.id == myId) " (deg)" else "")
                        val challengesText = TextFormat.plural(poengrad.challenges, "utfordring", "utfordringer")
                        val wins = poengrad.wins
                        // The challenge count text is always present. " · " and the win count text
                        // follow only when wins is above 0, so 4 challenges with 0 wins show just
                        // the challenge part.
                        val subtitle = A.h_2.j(challengesText, if (wins > 0) r.r_2.e(" \u00b7 ", TextFormat.plural(wins, "seier", "seire")) else "")
                        // LabelLambda(1, poengrad) supplies the trailing content that PersonRow
                        // receives for this row.
                        val trailing = M0.g_2.b(374975907, LabelLambda(1, poengrad), composer)
                        CampaignComponents.PersonRow(title, bruker.username, null, subtitle, trailing, composer, 24576, 4)
                        composer.p(true)
                        index = nextIndex
                    }
                }
            }
            2 -> {
                val buttonRow = receiver as l0.e0_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val text: String
                    // With a bitmap in firstCapture, the label is "Bytt bilde". Without one, a
                    // Premie with a non-null image gives "Bytt bilde" while the Boolean state in
                    // thirdCapture is false and "Bilde eller logo" while it is true. No bitmap and
                    // no image gives "Bilde eller logo".
                    if ((first as Bitmap?) == null) {
                        val premie = second as Premie?
                        if ((premie?.image) != null) {
                            val cache = GroupCache.cache
                            text = if (!((third as E0.b0_2<*>).value as Boolean)) {
                                "Bytt bilde"
                            } else {
                                "Bilde eller logo"
                            }
                        } else {
                            text = "Bilde eller logo"
                        }
                    } else {
                        text = "Bytt bilde"
                    }
                    A0.Z4_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            3 -> {
                val kort = receiver as KortScope
                val composer = composerArg as E0.p_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(kort)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    // membersState is kept as the state object rather than its value because each
                    // row passes it whole to MemberActionsLambda.
                    val membersState = first as E0.b0_2<*>
                    var index = 0
                    for (item in (membersState.value as List<*>)) {
                        val nextIndex = index + 1
                        val bruker = item as Bruker
                        composer.U(187186361)
                        // The divider rule matches the ranked list: one Divider before every
                        // member except the first.
                        if (index > 0) {
                            kort.Divider(changed and 0xe, composer)
                        }
                        composer.p(false)
                        val name = bruker.name
                        val scope = second as M5.c_2
                        val snackbar = third as A0.E4_2
                        // Each row's trailing actions capture the snackbar, the members state,
                        // scope and that row's Bruker.
                        val trailing = M0.g_2.b(-872383164, MemberActionsLambda(0, snackbar, membersState, scope, bruker), composer)
                        CampaignComponents.PersonRow(name, bruker.username, null, null, trailing, composer, 24576, 12)
                        index = nextIndex
                    }
                }
            }
            4 -> {
                val flowRow = receiver as l0.M_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // There is one element per Category entry, in declaration order. selected is
                    // true only for the entry equal to the value in firstCapture's state.
                    for (category in Category.entries) {
                        val selectedState = first as E0.b0_2<*>
                        val selected = (selectedState.value == category)
                        composer.U(1002544033)
                        val categoryChanged = composer.f(category)
                        var remembered = composer.K()
                        // Change tracking for this SelectAction uses only composer.f(category) and
                        // the empty marker; the three states are passed in when it is built.
                        if (categoryChanged || remembered == empty) {
                            val secondState = second as E0.b0_2<*>
                            val thirdState = third as E0.b0_2<*>
                            remembered = SelectAction(category, selectedState, secondState, thirdState, 9)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        A0.t0_2.a(selected, onClick, M0.g_2.b(-1068084875, LabelLambda(3, category), composer), null, false, null, null, null, null, composer, 384)
                    }
                }
            }
            5 -> {
                val segmentedRow = receiver as A0.K3_2
                val composer = composerArg as E0.p_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(segmentedRow)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    // firstCapture must be a List of String pairs. first is the key compared with
                    // the selected state, and second is the label shown in the segment.
                    val options = first as List<Pair<*, *>>
                    var index = 0
                    for (item in options) {
                        val nextIndex = index + 1
                        val option = item as Pair<*, *>
                        val key = option.first as String
                        val label = option.second as String
                        val selectedState = second as E0.b0_2<*>
                        // A segment is selected when the String in secondCapture's state equals
                        // its key, so a null state selects none.
                        val selected = (selectedState.value as String?) == key
                        composer.U(1002607424)
                        val keyChanged = composer.f(key)
                        var remembered = composer.K()
                        // OptionSelectAction is rebuilt when composer.f(key) is true or the slot
                        // equals the empty marker; otherwise it is reused.
                        if (keyChanged || remembered == empty) {
                            val otherState = third as E0.b0_2<*>
                            remembered = OptionSelectAction(key, selectedState, otherState, 1)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        val defaults = A0.u3_2.a
                        // size is reset from options.size on every iteration, so the --size below
                        // lowers only this local copy to the last index.
                        var size = options.size
                        val token = D0.s_2.a
                        val baseShape = A0.J3_2.a(5, composer)
                        val cornerShape = baseShape as q0.d_2
                        var shape: X0.K_2 = cornerShape
                        // the first and last segments keep only their outer corners, inner ones are square
                        if (size != 1) {
                            if (index == 0) {
                                val zero = 0.0f
                                // This copy of cornerShape passes zero-size q0.b_2 values as the
                                // second and third corner arguments and null for the other two.
                                shape = q0.d_2.a(cornerShape, null, q0.b_2(zero), q0.b_2(zero), null, 9)
                            } else if (index == --size) {
                                val zero = 0.0f
                                // The last segment zeroes the first and fourth corner arguments
                                // instead, the opposite pair from the first segment.
                                shape = q0.d_2.a(cornerShape, q0.b_2(zero), null, null, q0.b_2(zero), 6)
                            } else {
                                shape = X0.G_2.a_3
                            }
                        }
                        // changed and 0xe forwards only the receiver bits computed above.
                        A0.B3_2.a(segmentedRow, selected, onClick, shape, null, false, null, null, null, M0.g_2.b(904256818, TextLambda(label, 3), composer), composer, changed and 0xe)
                        index = nextIndex
                    }
                }
            }
            6 -> {
                val flowRow = receiver as l0.M_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                // The receiver flag is derived here as in the other branches, but inline. The
                // adjusted value is used only for this test and is not stored back in changed.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(flowRow)) 4 else 2) else changed) and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    composer.U(-1753597205)
                    val choices = first as List<Choice>
                    for (choice in choices) {
                        // Selection compares choice.id with the String in secondCapture, so
                        // choices sharing that id would all show as selected.
                        val isSelected = choice.id == (second as String)
                        val cellModifier = flowRow.a(modifier, 1.0F)
                        val containerColor: Long
                        // Selected cells use the scheme's h colour and others its p colour;
                        // contentColor is then derived from that container colour.
                        if (isSelected) {
                            composer.U(1770146232)
                            containerColor = (composer.k(A0.w0.a) as A0.u0_2).h
                        } else {
                            composer.U(1770147821)
                            containerColor = (composer.k(A0.w0.a) as A0.u0_2).p
                        }
                        composer.p(false)
                        val contentColor = A0.w0.b(containerColor, composer)
                        val disabledContainerColor = X0.r_2.g
                        val disabledContentColor = X0.r_2.b(0.38F, A0.w0.b(containerColor, composer))
                        val colorsLocal = A0.w0.a
                        val colorScheme = composer.k(colorsLocal) as A0.u0_2
                        // The base colour set is built once and stored on the scheme in P. Later
                        // cells and later calls reuse it while P stays non-null.
                        var cachedColors = colorScheme.P
                        if (cachedColors == null) {
                            val tokenValue = D0.r_2.a
                            val container = A0.w0.c(colorScheme, 35)
                            val content = A0.w0.a(colorScheme, A0.w0.c(colorScheme, 35))
                            val disabledContainer = A0.w0.c(colorScheme, 35)
                            val disabledContent = X0.r_2.b(0.38F, A0.w0.a(colorScheme, A0.w0.c(colorScheme, 35)))
                            cachedColors = A0.W_2(container, content, disabledContainer, disabledContent)
                            colorScheme.P = cachedColors
                        }
                        // cachedColors.a combines the cached set with this cell's container,
                        // content and disabled colours. The disabled content colour is the derived
                        // content colour passed through X0.r_2.b with 0.38F.
                        val colors = cachedColors.a(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                        val borderWidth = 1f
                        val borderColor: Long
                        // The border colour also follows selection: f when selected, B otherwise.
                        // It is used with a 1f width around a 12f shape.
                        if (isSelected) {
                            composer.U(1770150767)
                            borderColor = (composer.k(colorsLocal) as A0.u0_2).f
                        } else {
                            composer.U(1770152084)
                            borderColor = (composer.k(colorsLocal) as A0.u0_2).B
                        }
                        composer.p(false)
                        val border = x5.a_2.a(borderWidth, borderColor)
                        val shape = q0.e_2.a(12f)
                        composer.U(1770140598)
                        val onSelect = third as (Choice) -> Unit
                        // The lambda that calls onSelect(choice) is cached per cell and rebuilt
                        // when either onSelect or choice reports a change.
                        val anyChanged = composer.f(onSelect) or composer.f(choice)
                        var remembered = composer.K()
                        if (anyChanged || remembered == empty) {
                            remembered = { onSelect(choice) }
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        A0.i3_2.k(onClick, cellModifier, false, shape, colors, null, border, M0.g_2.b(-186775307, ChoiceContent(choice, isSelected), composer), composer, 100663296)
                    }
                    // This p(false) pairs with the U call made before the loop, so it must stay
                    // after the last cell.
                    composer.p(false)
                    // an odd count leaves a gap that keeps the last cell at half width
                    if (choices.size % 2 == 1) {
                        // Example: five choices add one filler for six cells in all, while four
                        // choices add none.
                        l0.b_2.a(composer, flowRow.a(modifier, 1.0F))
                    }
                }
            }
            7 -> {
                val card = receiver as l0.t_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    var index = 0
                    for (item in (first as List<*>)) {
                        val nextIndex = index + 1
                        val bruker = item as Bruker
                        composer.U(1685026017)
                        if (index > 0) {
                            // Unlike the ranked and member lists, this Divider is called on
                            // KortScope directly with the constant 6, because this branch computes
                            // no receiver flag.
                            KortScope.Divider(6, composer)
                        }
                        composer.p(false)
                        val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0F)
                        composer.U(516737998)
                        // The row's click action depends on the target state, the String in
                        // thirdCapture and the row's Bruker; a change in any of them rebuilds
                        // MemberClickAction.
                        val targetState = second as E0.b0_2<*>
                        val stateChanged = composer.f(targetState)
                        val text = third as String
                        val anyChanged = stateChanged or composer.f(text) or composer.f(bruker)
                        var remembered = composer.K()
                        if (anyChanged || remembered == empty) {
                            remembered = MemberClickAction(bruker, text, targetState, 11)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        // The row modifier wraps fillWidth with onClick first and then applies 16f
                        // and 10f.
                        val rowModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.d(fillWidth, false, null, onClick, 7), 16f, 10f)
                        val measurePolicy = l0.c0_2.b(l0.j_2.a, Q0.b_2.Z, composer, 0)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val materialized = Q0.a_2.c(composer, rowModifier)
                        val factory = o1.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        E0.d_2.S(composer, measurePolicy, o1.j_2.f)
                        E0.d_2.S(composer, locals, o1.j_2.e)
                        val setKeyHash = o1.j_2.g
                        if (composer.O || !(composer.K() == keyHash)) {
                            A.h_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        E0.d_2.S(composer, materialized, o1.j_2.d)
                        A0.Z4_2.b(bruker.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        // The username follows the name as two spaces, an @ and the username,
                        // drawn in the scheme's s colour.
                        A0.Z4_2.b("  @" + bruker.username, null, (composer.k(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                        // p(true) closes the block opened by Y for this row, so each iteration
                        // must reach it.
                        composer.p(true)
                        index = nextIndex
                    }
                }
            }
            8 -> {
                val itemScope = receiver as androidx.compose.foundation.lazy.a_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // A null Gruppedetalj gives an empty title, and the header is still drawn.
                    val gruppedetalj = first as Gruppedetalj?
                    val title: String = gruppedetalj?.name ?: ""
                    composer.U(-1055583370)
                    val state = second as CampaignState
                    val stateChanged = composer.h(state)
                    var remembered = composer.K()
                    // The bound reference state::tilbake is cached and rebuilt only when
                    // composer.h(state) reports a change, so the header keeps the same back action
                    // while the state is unchanged.
                    if (stateChanged || remembered == empty) {
                        remembered = state::tilbake
                        composer.e0(remembered)
                    }
                    val backReference = remembered as () -> Unit
                    composer.p(false)
                    val onBack = backReference
                    val headerState = third as E0.b0_2<*>
                    // GroupHeaderActions receives the possibly null Gruppedetalj and the state
                    // from thirdCapture.
                    MelnevanScreensKt.ScreenHeader(title, onBack, M0.g_2.b(-993296419, GroupHeaderActions(gruppedetalj, 3, headerState), composer), composer, 384, 0)
                }
            }
            else -> {
                val menu = receiver as l0.t_2
                val composer = composerArg as E0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // There is one menu item per RoleNames.labels entry. Keys and values are cast
                    // to String, so a non-String entry throws.
                    for (entry in RoleNames.labels.entries) {
                        val key = entry.key as String
                        val value = entry.value as String
                        val itemText = M0.g_2.b(418181476, TextLambda(value, 6), composer)
                        composer.U(-2071798515)
                        val keyChanged = composer.f(key)
                        val current = first as String
                        // The select action is rebuilt when the key, the current value or onSelect
                        // reports a change, or when the slot equals the empty marker.
                        val anyChanged = keyChanged or composer.f(current)
                        val onSelect = second as (String) -> Unit
                        val allChanged = anyChanged or composer.f(onSelect)
                        var remembered = composer.K()
                        if (allChanged || remembered == empty) {
                            val menuState = third as E0.b0_2<*>
                            // SelectAction receives the key, the current value, onSelect and the
                            // menu state taken from thirdCapture.
                            remembered = SelectAction(key, current, onSelect, menuState, 16)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        A0.u_2.b(itemText, onClick, null, false, null, null, composer, 6)
                    }
                }
            }
        }
    }

}

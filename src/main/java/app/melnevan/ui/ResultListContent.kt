/*
 * Draws a challenge's result list: each result row gets a rank, a name line with a subtitle, an
 * optional video icon, the formatted value and a trailing friend item, with a divider between
 * rows, and an empty list gets a single placeholder text instead. The class works in two modes
 * chosen by kind: any non-zero kind wraps a fresh kind-0 copy of itself, built from the same
 * fields, inside Kort, and kind 0 draws the rows within the KortScope it receives. The per-row
 * handlers from RowActions and MapActions are kept through the composer and rebuilt only when the
 * row changes or nothing is stored yet.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.melnevan.Resultatrad
import app.melnevan.Utfordringsdetalj
import H5.MapActions

/**
 * Holds the inputs for both modes; selectedRow, expandedRow and pendingRow are handed unchanged to
 * RowActions for every row, and displayNames feeds both the friend label lookup and MapActions.
 */
class ResultListContent(
    val challenge: Utfordringsdetalj,
    val session: ChallengeRepository,
    val selectedRow: E0.b0_2<Resultatrad?>,
    val expandedRow: E0.b0_2<Resultatrad?>,
    val pendingRow: E0.b0_2<Resultatrad?>,
    val displayNames: O0.w<String, String>,
    val kind: Int,
) : v5.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Casts its three arguments according to kind, so callers must pass a KortScope for kind 0 and
     * a lazy item scope otherwise, plus a composer and a Number flag value; a wrong type fails at
     * the cast, and the result is always Unit.
     */
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        if (kind == 0) {
            val scope = p1 as KortScope
            val composer = p2 as E0.p_2
            val changed = (p3 as Number).toInt()
            // If bits 2 and 4 of changed are both clear, dirty gains 4 when composer.f(scope) is
            // true and 2 otherwise; e.g. changed 0 with a false result gives dirty 2.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
            // Masking with 0x13 (19) gives 18 only when bits 16 and 2 are set and bit 1 is clear:
            // changed 16 with a false scope check gives dirty 18, so if composer.B() is also true
            // the whole list is skipped, while dirty 2 gives 2 and the rows are drawn.
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.P()
            } else {
                composer.U(-1711871995)
                // Only the empty case shows the placeholder; the loop below then runs zero times,
                // so no rows or dividers follow it.
                if (challenge.resultList.isEmpty()) {
                    BodyText("Ingen forsøk ennå. Bli den første!", composer, 6)
                }
                composer.p(false)

                challenge.resultList.forEachIndexed { idx, row ->
                    val resRow = row
                    composer.U(-1711867093)
                    // Each row but the first is preceded by a divider, so n rows give n − 1
                    // dividers; only the bits of dirty under mask 0xe are passed on.
                    if (idx > 0) scope.HorizontalDividerContent(dirty and 0xe, composer)
                    composer.p(false)
                    val user = resRow.bruker
                    val safe = session.meg
                    val userId = user.id
                    // With no user in session.meg the row's id is compared against null.
                    val userId2 = if (safe == null) null else safe.userId
                    // True when the row belongs to the session's own user, which later adds the
                    // "(deg)" suffix to the title.
                    val isLivekodutfordring = userId == userId2
                    val modifier = Q0.m_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // Rows are clickable only when the proof is not trackable and the user is not hidden
                    val isLiveCard = !challenge.isTrackableProof() && !user.skjult

                    composer.U(-899412077)
                    val rowChanged = composer.f(resRow)
                    var saveRowId = composer.K()
                    val empty = E0.l_2.a
                    // The stored handler is reused across calls and replaced only when composer.f
                    // reports a different row or the slot still holds the marker E0.l_2.a; e0 then
                    // stores the new one.
                    if (rowChanged || saveRowId === empty) {
                        saveRowId = RowActions(resRow, selectedRow, expandedRow, pendingRow, 12)
                        composer.e0(saveRowId)
                    }
                    composer.p(false)
                    // The RowActions handler is attached together with isLiveCard, so whether a
                    // row reacts follows the condition described above.
                    val clickable = androidx.compose.foundation.a_2.d(fillWidth, isLiveCard, null, saveRowId as v5.a_2<*>, 6)
                    val spacing = 16f
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(clickable, 0.0f, 0.0f, spacing, 0.0f, 11)
                    val rowPolicy = l0.c0_2.b(l0.j_2.a, Q0.b_2.a0, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = Q0.a_2.c(composer, rowModifier)
                    val constructor = o1.j_2.b
                    // The row here and the weighted box below go through the same sequence: the
                    // constructor when composer.O is true, h0 otherwise, then the measure policy,
                    // locals, key hash and modifier are set in that order.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = o1.j_2.f
                    E0.d_2.S(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = o1.j_2.e
                    E0.d_2.S(composer, rowLocals, setLocals)
                    val setKeyHash = o1.j_2.g
                    // The key hash is written on first creation (composer.O) or when the stored
                    // value no longer matches rowKeyHash, so an unchanged key skips the write.
                    if (composer.O || composer.K() != rowKeyHash) {
                        A.h_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j_2.d
                    E0.d_2.S(composer, rowMaterialized, setModifier)

                    // Rank, highlighted for first place
                    val prisnum = resRow.plass
                    val rankModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.r(44f), spacing, 0.0f, 0.0f, 0.0f, 14
                    )
                    composer.U(-893311169)
                    // Place 1 takes colorHighlight; every other place, including 0 or negative
                    // values, takes the s colour read from the A0.u0_2 provided under A0.w0.a.
                    val rankColor = if (prisnum == 1) colorHighlight else (composer.k(A0.w0.a) as A0.u0_2).s
                    composer.p(false)
                    A0.Z4_2.b(prisnum.toString(), rankModifier, rankColor, 0L, C1.k_2.V, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 196656, 0, 131032)

                    // With the constant weight 1.0 the check always passes and the Float.MAX_VALUE
                    // cap leaves it at 1.0, so the box takes the row's remaining width beside the
                    // fixed 44-wide rank.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                    }
                    var weight = Float.MAX_VALUE
                    if (!(1.0f > Float.MAX_VALUE)) {
                        weight = 1.0f
                    }
                    val element = LayoutWeightElement(weight, true)
                    val boxPolicy = l0.o_2.e(Q0.b_2.Q, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = Q0.a_2.c(composer, element)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    E0.d_2.S(composer, boxPolicy, setMeasurePolicy)
                    E0.d_2.S(composer, boxLocals, setLocals)
                    if (composer.O || composer.K() != boxKeyHash) {
                        A.h_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    E0.d_2.S(composer, boxMaterialized, setModifier)

                    val title = if (isLivekodutfordring) "${user.navn} (deg)" else user.navn
                    val username = user.brukernavn

                    // The subtitle has three cases: count proofs and hidden users show only the
                    // "@" handle; the "terningkast" type shows votes and the viewer's own vote,
                    // e.g. stemmer 1 and dinStemme 4 give "1 stemme · du ga 4" and null stemmer
                    // gives "0 stemmer"; all others show attempts and detail, e.g. forsok 3 with
                    // null detail gives "3 forsøk".
                    val sub2 = if (challenge.isCountProof() || user.skjult) {
                        val handle = user.brukernavn
                        // A missing handle yields null, which listOfNotNull drops below.
                        if (handle != null) "@" + handle else null
                    } else {
                        if (challenge.resultType == "terningkast") {
                            val count = resRow.stemmer ?: 0
                            val votes = count.toString() + " " + (if (count == 1) "stemme" else "stemmer")
                            val given = resRow.dinStemme
                            listOfNotNull(
                                votes,
                                if (given != null) "du ga " + given.toInt() else null
                            ).joinToString(" · ")
                        } else {
                            val detail = resRow.detalj
                            resRow.forsok.toString() + " forsøk" + (if (detail != null) " · " + detail else "")
                        }
                    }
                    val variantId = resRow.oppdatert
                    val time = if (variantId != null) {
                        var ago = formatRelativeTime(variantId)
                        // Only results ending in "min" or " t" are wrapped, so a result of "5 min"
                        // becomes "oppdatert for 5 min siden"; any other result follows "oppdatert
                        // " unchanged.
                        if (ago.endsWith("min") || ago.endsWith(" t")) {
                            ago = "for " + ago + " siden"
                        }
                        "oppdatert " + ago
                    } else null
                    // Null parts are dropped before joining, so with both subtitle and time
                    // missing the string is empty.
                    val joinItems = listOfNotNull(
                        sub2,
                        time
                    ).joinToString(" · ")
                    // An empty joined string is passed as null rather than "", so no empty
                    // supporting line is given.
                    ListItemText(title, username, null, if (joinItems.length == 0) null else joinItems, null, composer, 0, 20)
                    composer.p(true)

                    composer.U(-893285517)
                    // The video icon appears only for the exact bevistype "video"; its colour is
                    // the same s value used for ranks other than 1.
                    if (resRow.bevistype == "video") {
                        A0.a2_2.a(
                            v1.q_2.i(),
                            "Video",
                            androidx.compose.foundation.layout.c_2.n(
                                androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 0.0f, 6f, 0.0f, 11), 20f
                            ),
                            (composer.k(A0.w0.a) as A0.u0_2).s,
                            composer,
                            432,
                            0
                        )
                    }
                    composer.p(false)

                    // The raw verdi is shown only through challenge.formatValue, so units and
                    // precision come from the challenge.
                    val displayValue = challenge.formatValue(resRow.verdi)
                    A0.Z4_2.b(displayValue, null, 0L, 0L, C1.k_2.U, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // A name in displayNames for this user id takes precedence; vennestatus is
                    // used only when the map has no entry.
                    val displayUi = displayNames[user.id] ?: user.vennestatus
                    composer.U(-893274761)
                    val rowChanged2 = composer.f(resRow)
                    var userMeta = composer.K()
                    // Same reuse rule as the row handler: MapActions is rebuilt with displayNames
                    // and the current row only when the row changes or the slot holds the marker.
                    if (rowChanged2 || userMeta === empty) {
                        userMeta = MapActions(displayNames, 7, resRow)
                        composer.e0(userMeta)
                    }
                    composer.p(false)
                    ChallengeListItem(
                        user,
                        displayUi,
                        userMeta as v5.c_2<*, *>,
                        composer,
                        0
                    )
                    composer.p(true)
                }
            }
        } else {
            val itemScope = p1 as androidx.compose.foundation.lazy.a_2
            val composer = p2 as E0.p_2
            val changed = (p3 as Number).toInt()
            // In this mode the mask is 0x11: changed 16 gives 16, so the card is skipped if
            // composer.B() is true, while 17 or 0 always redraws it.
            if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                // Every call builds a new kind-0 instance from the same fields and hands it, under
                // a fixed key, as Kort's content, so the rows are drawn by the branch above.
                Kort(
                    null,
                    M0.g_2.b(
                        -632983166,
                        ResultListContent(challenge, session, selectedRow, expandedRow, pendingRow, displayNames, 0),
                        composer
                    ),
                    composer,
                    48,
                    1
                )
            }
        }
        return Unit
    }
}

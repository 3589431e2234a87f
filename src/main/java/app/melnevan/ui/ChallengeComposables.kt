/*
 * Builds three Compose screens: the detail card for one challenge, a five-round reaction test, and
 * a place picker. The file also holds binary-search helpers over lists of x1.o_2 intervals. Each
 * screen creates its state holders and callbacks once in composer slots. It rebuilds a callback
 * only when one of its key checks is true. It then registers a restart object through composer.t()
 * before returning. Dialogs and buttons do not act directly: they receive callback objects such as
 * LocationPermissionResult or SubmitActions, which hold the shared state holders, the scope from
 * E0.d_2.x and the message host. loadPlaceAddress and the interval searches are plain functions
 * that can be called from outside a composable.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import app.melnevan.Resultatrad
import app.melnevan.Sted
import app.melnevan.Utfordringsdetalj
import java.time.OffsetDateTime
import java.util.Locale

@JvmField
var firstIconCache: c1.f_2? = null

@JvmField
var secondIconCache: c1.f_2? = null

@JvmField
var thirdIconCache: c1.f_2? = null

@JvmField
var fourthIconCache: c1.f_2? = null

@JvmField
var fifthIconCache: c1.f_2? = null

@JvmField
var sixthIconCache: c1.f_2? = null

/**
 * Draws the card for challenge d: a period and status line, a clickable place row, the info note,
 * visit and rank lines, a background-access warning, the winner, action buttons and up to three
 * dialogs. oppdatert is never read here; it is only passed into the callbacks that capture it.
 * Nothing is laid out unless both d.n and d.p are non-null.
 */
fun ChallengeDetailContent(
    d: Utfordringsdetalj,
    oppdatert: v5.a_2,
    composer: E0.p_2,
    changed: Int,
) {
    composer.W(-399770427)
    // state adds a bit for d to changed: 4 when composer.f(d) is true, 2 otherwise. The frame == 4
    // tests further down read this bit back. For example, with changed = 0 and composer.f(d) true,
    // state and 0xe is 4, so every callback that captures d is rebuilt.
    val state = (if (composer.f(d)) 4 else 2) or changed
    if ((state and 0x13) == 18 && composer.B()) {
        composer.P()
    } else {
        // Context, campaign state and message host come from the three locals passed to
        // composer.k. The casts throw ClassCastException if a local provides a value of another
        // type.
        val context = composer.k(LocalContext) as Context
        val campaign = composer.k(CampaignLocals.LocalCampaignState) as CampaignState
        val api = composer.k(UiSupport.LocalMessageHost) as A0.E4_2
        // The slot read returns the marker E0.l_2.a when nothing is stored yet; only then is a
        // holder built from E0.d_2.x(composer). Its Q field is the scopeState passed to every
        // callback below that also receives api.
        val scScope = composer.K()
        val linesNeeded = E0.l_2.a
        val scopeState =
            ((if (scScope === linesNeeded) A.h_2.h(E0.d_2.x(composer), composer) else scScope) as E0.x_2).Q
        // A challenge without d.n has nothing to show. If composer.t() returns an object, it gets
        // ChallengeDetailRestart tagged 2. The function then returns before any layout block is
        // opened.
        val period = d.n
        if (period == null) {
            val after = composer.t()
            if (after != null) {
                after.d = ChallengeDetailRestart(d, oppdatert, changed, 2)
            }
            return
        }
        // Same early exit for a missing place, tagged 1. Past this point both period and place are
        // non-null, which the status line and the place row rely on.
        val place = d.p
        if (place == null) {
            val after = composer.t()
            if (after != null) {
                after.d = ChallengeDetailRestart(d, oppdatert, changed, 1)
            }
            return
        }
        // signedIn depends only on d.v being non-null. It chooses between the join and leave
        // buttons, enables the access warning, and is a key of four callbacks.
        val userBest = d.v
        val signedIn = userBest != null
        composer.U(-1181852654)
        // Five boolean holders follow. Each is created only when its slot holds the marker and is
        // reused afterwards. accepted disables the join button and shows the A0.Z2_2.a element.
        // location, geofence and notifications each open one of the three dialogs at the end of
        // this function.
        var acceptedState = composer.K()
        val tag = E0.V_2.V
        if (acceptedState === linesNeeded) {
            acceptedState = E0.d_2.K(false, tag)
            composer.e0(acceptedState)
        }
        val accepted = acceptedState as E0.b0_2
        var locationState = A.h_2.i(composer, false, -1181850894)
        if (locationState === linesNeeded) {
            locationState = E0.d_2.K(false, tag)
            composer.e0(locationState)
        }
        val location = locationState as E0.b0_2
        var geofenceState = A.h_2.i(composer, false, -1181848910)
        if (geofenceState === linesNeeded) {
            geofenceState = E0.d_2.K(false, tag)
            composer.e0(geofenceState)
        }
        val geofence = geofenceState as E0.b0_2
        var notificationsState = A.h_2.i(composer, false, -1181847214)
        if (notificationsState === linesNeeded) {
            notificationsState = E0.d_2.K(false, tag)
            composer.e0(notificationsState)
        }
        val notifications = notificationsState as E0.b0_2
        // background is seeded from LocationAccess.hasBackgroundAccess(context) only when first
        // created; this function never reads the system again. Later values can come only from the
        // callbacks that receive this holder.
        var backgroundState = A.h_2.i(composer, false, -1181845466)
        if (backgroundState === linesNeeded) {
            backgroundState = E0.d_2.K(LocationAccess.hasBackgroundAccess(context), tag)
            composer.e0(backgroundState)
        }
        val background = backgroundState as E0.b0_2
        composer.p(false)

        composer.U(-1181832512)
        // ContextActions(context, 0) is rebuilt whenever composer.h(context) is true, so it always
        // captures the current Context. It is used only inside the permission dialog's confirm
        // content.
        val contextChanged = composer.h(context)
        var openState = composer.K()
        if (contextChanged || openState === linesNeeded) {
            openState = ContextActions(context, 0)
            composer.e0(openState)
        }
        val needOpen = openState as v5.a_2
        composer.p(false)
        val batch = g.b_2(3)

        // LocationPermissionResult captures d and oppdatert besides context, scope, api,
        // background, accepted and signedIn. Its keys therefore include the d bit. J4.a_2.J joins
        // it with g.b_2(3) into backgroundPermissionLauncher, which only PermissionDialogConfirm
        // receives.
        composer.U(-1181824666)
        val joinChanged = composer.h(context) or composer.h(scopeState) or composer.f(api) or composer.g(signedIn)
        val frame = state and 0xe
        val joinKeys = joinChanged or (frame == 4)
        var permissionsState = composer.K()
        if (joinKeys || permissionsState === linesNeeded) {
            permissionsState = LocationPermissionResult(context, scopeState, api, background, accepted, signedIn, d, oppdatert)
            composer.e0(permissionsState)
        }
        val permissionsCallback = permissionsState as v5.c_2
        composer.p(false)
        val backgroundPermissionLauncher = J4.a_2.J(batch, permissionsCallback, composer, 0)
        val batch_ = g.b_2(2)

        // A second launcher is built the same way from g.b_2(2) and BackgroundPermissionResult,
        // whose callback holds geofence. resultLauncher goes to BackgroundAccessRequest and
        // JoinDialogConfirm, and it is a key of the former.
        composer.U(-1181814394)
        val resultChanged = composer.h(context) or composer.h(scopeState) or composer.f(api)
        var resultState = composer.K()
        if (resultChanged || resultState === linesNeeded) {
            resultState = BackgroundPermissionResult(context, scopeState, api, geofence)
            composer.e0(resultState)
        }
        val resultCallback = resultState as v5.c_2
        composer.p(false)
        val resultLauncher = J4.a_2.J(batch_, resultCallback, composer, 0)

        composer.U(-1181798808)
        // ChallengeEffect is rebuilt when signedIn or context changes. E0.d_2.g receives d.a and
        // signedIn as its first two arguments, next to that effect.
        val effectChanged = composer.g(signedIn) or composer.h(context)
        var effectState = composer.K()
        if (effectChanged || effectState === linesNeeded) {
            effectState = ChallengeEffect(signedIn, context, null)
            composer.e0(effectState)
        }
        val backgroundLauncher = effectState as v5.e_2
        composer.p(false)
        E0.d_2.g(d.a, signedIn, backgroundLauncher, composer)

        val card = Q0.m_2.a
        val size = 20f
        val insetStart = androidx.compose.foundation.layout.a_2.j(card, size, 0.0f, 2)
        val vertical = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
        val density = composer.P
        val layoutDirection = composer.m()
        val cardContentColor = Q0.a_2.c(composer, insetStart)
        val factory = o1.j_2.b
        // Each layout block here follows one sequence. First composer.Y(). Then
        // composer.l(factory) when composer.O is true, otherwise composer.h0(). Then measure
        // policy, layout direction and materialized modifier are set through E0.d_2.S with the
        // o1.j_2 entries. The hash goes through A.h_2.q only when composer.O is true or the stored
        // slot differs. Each block is closed later by composer.p(true).
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        val setDepth = o1.j_2.f
        E0.d_2.S(composer, vertical, setDepth)
        val probe = o1.j_2.e
        E0.d_2.S(composer, layoutDirection, probe)
        val seen = o1.j_2.g
        if (composer.O || composer.K() != density) {
            A.h_2.q(density, composer, density, seen)
        }
        val result = o1.j_2.d
        E0.d_2.S(composer, cardContentColor, result)

        // Status line: for "kommende" the start time is formatted against itself, lowercased and
        // put after "Starter ". "avsluttet" gives "Ferdig". Any other status, including an unknown
        // one, gives "Pågår". The full line is formatPeriod(a, b), then " · ", then that text.
        val status = period.c
        val upcoming = status == "kommende"
        val frameGeofence = period.a
        val titleState = if (upcoming) {
            val beforeStart = DetailParts.formatPeriod(frameGeofence, frameGeofence).lowercase()
            "Starter " + beforeStart
        } else if (status == "avsluttet") {
            "Ferdig"
        } else {
            "Pågår"
        }
        val scheduleKey = DetailParts.formatPeriod(frameGeofence, period.b) + " · " + titleState
        val typography = A0.j5_2.a
        A0.Z4_2.b(
            scheduleKey,
            null,
            0L,
            0L,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            (composer.k(typography) as A0.i5_2).i,
            composer,
            0,
            0,
            65534,
        )

        val fill = androidx.compose.foundation.layout.a_2.l(card, 0.0f, 8f, 0.0f, 0.0f, 13)
        composer.U(1020016194)
        // The place row's click action captures context, place and d. It is rebuilt when context
        // or place changes or when the d bit is set.
        val placeChanged = composer.h(context) or composer.f(place) or (frame == 4)
        var showPlaceState = composer.K()
        if (placeChanged || showPlaceState === linesNeeded) {
            showPlaceState = ScreenActions(context, place, d, 0)
            composer.e0(showPlaceState)
        }
        val continueAction = showPlaceState as v5.a_2
        composer.p(false)
        val clickable = androidx.compose.foundation.a_2.d(fill, false, null, continueAction, 7)
        val currentPage = Q0.b_2.a0
        val vertical_ = l0.c0_2.b(l0.j_2.a, currentPage, composer, 48)
        val density_ = composer.P
        val layoutDirection_ = composer.m()
        val createsMaxWidth = Q0.a_2.c(composer, clickable)
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        E0.d_2.S(composer, vertical_, setDepth)
        E0.d_2.S(composer, layoutDirection_, probe)
        if (composer.O || composer.K() != density_) {
            A.h_2.q(density_, composer, density_, seen)
        }
        E0.d_2.S(composer, createsMaxWidth, result)
        val icon = v1.l_2.j()
        val sized = androidx.compose.foundation.layout.c_2.n(card, 18f)
        val alignment = UiSupport.accentColor
        A0.a2_2.a(icon, null, sized, alignment, composer, 432, 0)
        val iconSize = 6f
        l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.r(iconSize))
        // A place whose d is null shows "Stedet". The radius place.c is formatted by x5.a_2.K. If
        // that gives 200, the row reads "Stedet · innenfor 200 m · Vis i kart ›".
        val label = place.d
        A0.Z4_2.b(
            (label ?: "Stedet") + " · innenfor " + x5.a_2.K(place.c) + " m · Vis i kart ›",
            null,
            alignment,
            0L,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            0,
            0,
            131066,
        )
        composer.p(true)
        DetailParts.InfoNote(
            "Et besøk teller når du er der i minst 5 minutter. Det må gå minst en time mellom hvert, og du må ha vært borte imellom.",
            composer,
            6,
        )

        composer.U(1020038543)
        // overlay is d.x, the list of result rows. Its size is the "av N" total in the rank line,
        // and for a finished challenge the winner is taken from it.
        val overlay = d.x
        if (userBest != null) {
            // With userBest.c = 3, userBest.a = 2 and seven rows in d.x, the line reads "Dine
            // besøk: 3 · nr. 2 av 7".
            val entry = userBest.c.toInt()
            val rank = overlay.size
            val leaderboardTitle = "Dine besøk: $entry · nr. ${userBest.a} av $rank"
            val contentModifier = androidx.compose.foundation.layout.a_2.l(card, 0.0f, 10f, 0.0f, 0.0f, 13)
            val color = (composer.k(typography) as A0.i5_2).h
            A0.Z4_2.b(
                leaderboardTitle,
                contentModifier,
                alignment,
                0L,
                C1.k_2.U,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                color,
                composer,
                196656,
                0,
                65496,
            )
            val verticalCenter = d.q
            // d.q passes through j5.l_2.o0 and is used as an optional timestamp string. When the
            // result is null, the "Sist telt" line is left out entirely.
            val localeDate = if (verticalCenter != null) j5.l_2.o0(verticalCenter) as String? else null
            composer.U(1020047492)
            if (localeDate != null) {
                // A new visit counts one hour after the last one, as the info note says. Example:
                // last counted 12:00+01:00 with now at 12:30 adds the suffix with 13:00; at 13:05
                // the suffix is empty. OffsetDateTime.parse throws DateTimeParseException when the
                // string is not an ISO date-time with offset.
                val nextTime = OffsetDateTime.parse(localeDate).plusHours(1L)
                val day = UiSupport.formatTime(localeDate)
                val nextText = if (nextTime.isAfter(OffsetDateTime.now())) {
                    " · neste kan telles fra " + UiSupport.formatTime(nextTime.toString())
                } else {
                    ""
                }
                val countedText = "Sist telt: " + day + nextText
                val style = (composer.k(typography) as A0.i5_2).l
                A0.Z4_2.b(
                    countedText,
                    null,
                    (composer.k(A0.w0.a) as A0.u0_2).s,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    style,
                    composer,
                    0,
                    0,
                    65530,
                )
            }
            composer.p(false)
        }
        composer.p(false)

        composer.U(1020059971)
        // The warning and its button appear only when three conditions hold: signedIn is true,
        // background is false, and the status is not "avsluttet". Once background becomes true,
        // both disappear on the next pass.
        if (signedIn && !(background.value as Boolean) && status != "avsluttet") {
            A0.Z4_2.b(
                "Telefonen kan ikke merke besøkene uten posisjonstilgang «Tillat hele tiden».",
                androidx.compose.foundation.layout.a_2.l(card, 0.0f, 10f, 0.0f, 0.0f, 13),
                (composer.k(A0.w0.a) as A0.u0_2).w,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                54,
                0,
                131064,
            )
            composer.U(1020068121)
            // BackgroundAccessRequest captures ten values. Its keys include resultLauncher, so a
            // new launcher object also gives a new callback, besides changes to context, scope,
            // api, signedIn or the d bit.
            val requestChanged = composer.h(context) or composer.h(resultLauncher) or composer.h(scopeState) or
                composer.f(api) or composer.g(signedIn) or (frame == 4)
            var requestState = composer.K()
            if (requestChanged || requestState === linesNeeded) {
                requestState = BackgroundAccessRequest(
                    context,
                    resultLauncher,
                    geofence,
                    scopeState,
                    api,
                    accepted,
                    signedIn,
                    d,
                    oppdatert,
                    background,
                )
                composer.e0(requestState)
            }
            val askForBackground = requestState as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                askForBackground,
                null,
                false,
                null,
                null,
                null,
                ChallengeSingletons.backgroundAccessLabel,
                composer,
                805306368,
                510,
            )
        }
        composer.p(false)

        composer.U(1020070003)
        if (status == "avsluttet") {
            // A finished challenge names the row chosen by j5.l_2.i0(overlay). winner.b.c is the
            // shown name and winner.c is printed through toInt(). When the lookup yields null, the
            // winner line is left out.
            val winner = j5.l_2.i0(overlay) as Resultatrad?
            if (winner != null) {
                val username = winner.b.c
                val entries = winner.c.toInt().toString() + " besøk"
                A0.Z4_2.b(
                    "Vinner: " + username + " med " + entries,
                    androidx.compose.foundation.layout.a_2.l(card, 0.0f, iconSize, 0.0f, 0.0f, 13),
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    48,
                    0,
                    131068,
                )
            }
        }
        composer.p(false)
        composer.p(true)

        // Button row with 10 spacing. The join button shows only when signedIn is false, and it is
        // disabled while accepted is true. The campaign action always shows. The leave button
        // shows only when signedIn is true. All three need a status other than "avsluttet".
        val innerHorizontal = androidx.compose.foundation.layout.a_2.h(card, 16f)
        val textScope = l0.c0_2.b(l0.j_2.g(10f), currentPage, composer, 54)
        val textInput = composer.P
        val layoutDirection__ = composer.m()
        val textVisibility = Q0.a_2.c(composer, innerHorizontal)
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        E0.d_2.S(composer, textScope, setDepth)
        E0.d_2.S(composer, layoutDirection__, probe)
        if (composer.O || composer.K() != textInput) {
            A.h_2.q(textInput, composer, textInput, seen)
        }
        E0.d_2.S(composer, textVisibility, result)

        composer.U(1020081258)
        if (status != "avsluttet") {
            composer.U(1020082579)
            if (!signedIn) {
                composer.U(1020083042)
                // The join callback has no keys. location is created once and never replaced, so
                // the stored StateActions(location, 3) stays bound to the right holder.
                var joinState = composer.K()
                if (joinState === linesNeeded) {
                    joinState = StateActions(location, 3)
                    composer.e0(joinState)
                }
                val openJoin = joinState as v5.a_2
                composer.p(false)
                A0.i3_2.b(
                    openJoin,
                    androidx.compose.foundation.layout.c_2.f(card, 48f),
                    !(accepted.value as Boolean),
                    null,
                    null,
                    null,
                    null,
                    null,
                    ChallengeSingletons.joinLabel,
                    composer,
                    805306422,
                    504,
                )
            }
            composer.p(false)
            composer.U(1020086618)
            // CampaignActions captures campaign and d. It is rebuilt when composer.h(campaign) is
            // true or the d bit is set.
            val campaignChanged = composer.h(campaign) or (frame == 4)
            var campaignActionState = composer.K()
            if (campaignChanged || campaignActionState === linesNeeded) {
                campaignActionState = CampaignActions(campaign, d, 0)
                composer.e0(campaignActionState)
            }
            val campaignAction = campaignActionState as v5.a_2
            composer.p(false)
            A0.i3_2.i(
                campaignAction,
                androidx.compose.foundation.layout.c_2.f(card, 48f),
                false,
                null,
                null,
                null,
                null,
                ChallengeSingletons.secondaryActionLabel,
                composer,
                805306416,
                508,
            )
            if (signedIn) {
                composer.U(1020090496)
                var leaveState = composer.K()
                if (leaveState === linesNeeded) {
                    leaveState = StateActions(notifications, 4)
                    composer.e0(leaveState)
                }
                val openLeave = leaveState as v5.a_2
                composer.p(false)
                A0.i3_2.m(
                    openLeave,
                    null,
                    false,
                    null,
                    null,
                    null,
                    ChallengeSingletons.leaveLabel,
                    composer,
                    805306374,
                    510,
                )
            }
        }
        composer.p(false)

        composer.U(1020092382)
        // While accepted is true, A0.Z2_2.a is drawn at size 22 at the end of the button row. The
        // same flag disables the join button.
        if (accepted.value as Boolean) {
            A0.Z2_2.a(androidx.compose.foundation.layout.c_2.n(card, 22f), 0L, 2f, 0L, 0, composer, 390, 26)
        }
        composer.p(false)
        composer.p(true)

        composer.U(-1181703827)
        // Only when d.u equals "utfordret": the names in d.w are joined by j5.l_2.m0 with the
        // G5.q_2(3) mapper, which is stored once with no keys.
        if (d.u == "utfordret") {
            composer.U(-1181701413)
            var namesState = composer.K()
            if (namesState === linesNeeded) {
                namesState = G5.q_2(3)
                composer.e0(namesState)
            }
            val nameOf = namesState as v5.c_2
            composer.p(false)
            A0.Z4_2.b(
                "Utfordret av " + j5.l_2.m0(d.w, null, null, null, nameOf, 31),
                androidx.compose.foundation.layout.a_2.j(card, size, 0.0f, 2),
                alignment,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                48,
                0,
                131064,
            )
        }
        composer.p(false)

        composer.U(-1181698183)
        // The join dialog shows while location is true. JoinDialogConfirm receives eleven values,
        // including both launchers' inputs and all five flags. CloseDialogButton(location, 1) and
        // StateActions(location, 0) both act on location. The title is PlaceTitle(0, place).
        if (location.value as Boolean) {
            composer.U(-1181697020)
            var dismissState = composer.K()
            if (dismissState === linesNeeded) {
                dismissState = StateActions(location, 0)
                composer.e0(dismissState)
            }
            val dismissJoin = dismissState as v5.a_2
            composer.p(false)
            A0.i3_2.a(
                dismissJoin,
                M0.g_2.b(
                    -1405025925,
                    JoinDialogConfirm(
                        api,
                        location,
                        geofence,
                        accepted,
                        background,
                        scopeState,
                        context,
                        d,
                        resultLauncher,
                        oppdatert,
                        signedIn,
                    ),
                    composer,
                ),
                null,
                M0.g_2.b(1851356797, CloseDialogButton(location, 1), composer),
                ChallengeSingletons.joinDialogIcon,
                M0.g_2.b(293479936, PlaceTitle(0, place), composer),
                null,
                0L,
                0L,
                0L,
                0L,
                0.0f,
                null,
                composer,
                1772598,
                0,
                16276,
            )
        }
        composer.p(false)

        composer.U(-1181679088)
        // The permission dialog shows while geofence is true. Its confirm content gets
        // backgroundPermissionLauncher and the ContextActions callback. Its dismiss content gets
        // PermissionDialogDismiss, which holds the same states, d and oppdatert as the join flow.
        if (geofence.value as Boolean) {
            composer.U(-1181677909)
            var dismissState = composer.K()
            if (dismissState === linesNeeded) {
                dismissState = StateActions(geofence, 1)
                composer.e0(dismissState)
            }
            val dismissPermission = dismissState as v5.a_2
            composer.p(false)
            A0.i3_2.a(
                dismissPermission,
                M0.g_2.b(
                    -1976277158,
                    PermissionDialogConfirm(backgroundPermissionLauncher, needOpen, geofence, 0),
                    composer,
                ),
                null,
                M0.g_2.b(
                    1280105564,
                    PermissionDialogDismiss(api, geofence, accepted, background, scopeState, context, d, oppdatert, signedIn),
                    composer,
                ),
                ChallengeSingletons.permissionDialogIcon,
                ChallengeSingletons.permissionDialogTitle,
                null,
                0L,
                0L,
                0L,
                0L,
                0.0f,
                null,
                composer,
                1772598,
                0,
                16276,
            )
        }
        composer.p(false)

        // The leave dialog shows while notifications is true. Its confirm content gets
        // LeaveDialogConfirm with scope, api, d, context, oppdatert and notifications. Its close
        // button is CloseDialogButton(notifications, 0).
        if (notifications.value as Boolean) {
            composer.U(-1181652446)
            var dismissState = composer.K()
            if (dismissState === linesNeeded) {
                dismissState = StateActions(notifications, 2)
                composer.e0(dismissState)
            }
            val dismissLeave = dismissState as v5.a_2
            composer.p(false)
            A0.i3_2.a(
                dismissLeave,
                M0.g_2.b(
                    1747438905,
                    LeaveDialogConfirm(scopeState, api, d, context, oppdatert, notifications),
                    composer,
                ),
                null,
                M0.g_2.b(708854331, CloseDialogButton(notifications, 0), composer),
                ChallengeSingletons.leaveDialogIcon,
                ChallengeSingletons.leaveDialogTitle,
                null,
                0L,
                0L,
                0L,
                0L,
                0.0f,
                null,
                composer,
                1772598,
                0,
                16276,
            )
        }
    }
    // Reached on the normal path and after a skip. It uses tag 0, unlike the 2 and 1 set by the
    // early exits above.
    val after = composer.t()
    if (after != null) {
        after.d = ChallengeDetailRestart(d, oppdatert, changed, 0)
    }
}

/**
 * Writes value into state.value with no check. Any holder accepting a Boolean can be passed in.
 */
fun setBooleanState(
    state: E0.b0_2,
    value: Boolean,
) {
    state.value = value
}

/**
 * Reaction test bound to id. Taps on a coloured area go to ReactionTapHandler, which holds the
 * results, phase, message, start time and round. A timer effect is keyed on round. Once phase is
 * Ferdig, a row offers to play again or to save through SubmitActions.
 */
fun ReactionGame(
    id: String,
    composer: E0.p_2,
    changed: Int,
) {
    composer.W(-1382156705)
    // The bit here belongs to id: composer.f(id) adds 4, otherwise 2. The save callback tests
    // (state and 0xe) == 4 to be rebuilt when that bit is set.
    val state = changed or (if (composer.f(id)) 4 else 2)
    if ((state and 3) == 2 && composer.B()) {
        composer.P()
    } else {
        val campaign = composer.k(CampaignLocals.LocalCampaignState) as CampaignState
        val api = composer.k(UiSupport.LocalMessageHost) as A0.E4_2
        val scScope = composer.K()
        val linesNeeded = E0.l_2.a
        val scopeState =
            ((if (scScope === linesNeeded) A.h_2.h(E0.d_2.x(composer), composer) else scScope) as E0.x_2).Q

        // Six holders are created once each. results is an O0.t_2 whose size and Number items are
        // read below. phase starts at Start, message at "", startTime at 0L, round at 0 and busy
        // at false. None is keyed.
        composer.U(-864087617)
        var resultsState = composer.K()
        if (resultsState === linesNeeded) {
            resultsState = O0.t_2()
            composer.e0(resultsState)
        }
        val results = resultsState as O0.t_2
        var phaseState = A.h_2.i(composer, false, -864085847)
        val reactionScope = E0.V_2.V
        if (phaseState === linesNeeded) {
            phaseState = E0.d_2.K(ReactionPhase.Start, reactionScope)
            composer.e0(phaseState)
        }
        val phase = phaseState as E0.b0_2
        var messageState = A.h_2.i(composer, false, -864083688)
        if (messageState === linesNeeded) {
            messageState = E0.d_2.K("", reactionScope)
            composer.e0(messageState)
        }
        val message = messageState as E0.b0_2
        var startState = A.h_2.i(composer, false, -864082024)
        if (startState === linesNeeded) {
            startState = E0.d_2.K(0L, reactionScope)
            composer.e0(startState)
        }
        val startTime = startState as E0.b0_2
        var roundState = A.h_2.i(composer, false, -864080457)
        if (roundState === linesNeeded) {
            roundState = E0.d_2.K(0, reactionScope)
            composer.e0(roundState)
        }
        val round = roundState as E0.b0_2
        var busyState = A.h_2.i(composer, false, -864077093)
        if (busyState === linesNeeded) {
            busyState = E0.d_2.K(false, reactionScope)
            composer.e0(busyState)
        }
        val busy = busyState as E0.b0_2
        composer.p(false)

        // The timer callback is stored once with phase and startTime. Its key passed to E0.d_2.f
        // is round's current Int value, so only a change in round changes that key.
        val roundKey: Int = (round.value as Number).toInt()
        composer.U(-864072903)
        var timerState = composer.K()
        if (timerState === linesNeeded) {
            timerState = ReactionTimerEffect(phase, startTime, null)
            composer.e0(timerState)
        }
        val timerEffect = timerState as v5.e_2
        composer.p(false)
        E0.d_2.f(composer, roundKey, timerEffect)

        val visibleProgressState = phase.value as ReactionPhase
        composer.U(-864038720)
        // Vent and Gronn each get a fixed colour and prompt. Every other phase uses field n of the
        // A0.w0.a value and an empty prompt. The result is read back as Q, a colour wrapper
        // unwrapped through .a, and R, the text.
        val colorAndPrompt = if (visibleProgressState == ReactionPhase.Vent) {
            i5.h_2(X0.r_2(X0.G_2.d(4289930782L)), "Vent …")
        } else if (visibleProgressState == ReactionPhase.Gronn) {
            i5.h_2(X0.r_2(X0.G_2.d(4281236786L)), "TRYKK!")
        } else {
            i5.h_2(X0.r_2((composer.k(A0.w0.a) as A0.u0_2).n), "")
        }
        composer.p(false)

        val areaColor = (colorAndPrompt.Q as X0.r_2).a
        val prompt = colorAndPrompt.R as String
        val mainModifier = Q0.m_2.a
        val viewModifier: FillElement = androidx.compose.foundation.layout.c_2.c
        val column = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = Q0.a_2.c(composer, viewModifier)
        val factory = o1.j_2.b
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        val setMeasure = o1.j_2.f
        E0.d_2.S(composer, column, setMeasure)
        val setLocals = o1.j_2.e
        E0.d_2.S(composer, columnLocals, setLocals)
        val setHash = o1.j_2.g
        if (composer.O || composer.K() != columnHash) {
            A.h_2.q(columnHash, composer, columnHash, setHash)
        }
        val setModifier = o1.j_2.d
        E0.d_2.S(composer, columnModifier, setModifier)

        composer.U(-239593564)
        val campaignChanged = composer.h(campaign)
        // The back action is built from campaign and the name "tilbake", cast to v5.a_2 and handed
        // to the top bar. It is rebuilt only when composer.h(campaign) is true.
        var backState = composer.K()
        if (campaignChanged || backState === linesNeeded) {
            backState = V0.e_2(0, campaign, CampaignState::class.java, "tilbake", "tilbake()V", 0, 10)
            composer.e0(backState)
        }
        val backReference = backState as B5.e_2
        composer.p(false)
        ScreenParts.TopBar("Reaksjonstid", backReference as v5.a_2, null, composer, 6, 4)

        // total starts at 0.0 on every pass. Only the final-phase branch adds to it.
        var total = 0.0
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // The tap area gets weight 1.0 with fill set to true, a fill width from c_2.d, and
        // areaColor as its background. It therefore changes colour whenever phase changes.
        val tapArea = androidx.compose.foundation.a_2.a(
            androidx.compose.foundation.layout.c_2.d(LayoutWeightElement(1.0f, true), 1.0f),
            areaColor,
            X0.G_2.a_3,
        )
        val unit = i5.x_2.a
        composer.U(-239586902)
        var tapState = composer.K()
        if (tapState === linesNeeded) {
            // ReactionTapHandler receives every game holder except busy. It is stored once with no
            // keys, because the holders themselves never change identity.
            tapState = ReactionTapHandler(results, phase, message, startTime, round, null)
            composer.e0(tapState)
        }
        val onTap = tapState as v5.e_2
        composer.p(false)
        val pointerArea = i1.x_2.a(tapArea, unit, onTap)
        val box = l0.o_2.e(Q0.b_2.U, false)
        val boxHash = composer.P
        val boxLocals = composer.m()
        val boxModifier = Q0.a_2.c(composer, pointerArea)
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        E0.d_2.S(composer, box, setMeasure)
        E0.d_2.S(composer, boxLocals, setLocals)
        if (composer.O || composer.K() != boxHash) {
            A.h_2.q(boxHash, composer, boxHash, setHash)
        }
        E0.d_2.S(composer, boxModifier, setModifier)

        val padded = androidx.compose.foundation.layout.a_2.h(mainModifier, 24f)
        val centered = Q0.b_2.d0
        val gap = 12f
        val innerColumn = l0.q_2.a(l0.j_2.g(gap), centered, composer, 54)
        val innerHash = composer.P
        val innerLocals = composer.m()
        val innerModifier = Q0.a_2.c(composer, padded)
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        E0.d_2.S(composer, innerColumn, setMeasure)
        E0.d_2.S(composer, innerLocals, setLocals)
        if (composer.O || composer.K() != innerHash) {
            A.h_2.q(innerHash, composer, innerHash, setHash)
        }
        E0.d_2.S(composer, innerModifier, setModifier)

        // Branches on the phase ordinal. Ordinal 0 shows the rules and a start hint. Ordinals 1
        // and 2 show the prompt, which is non-empty only for Vent and Gronn. Ordinal 3 shows
        // message and progress. Ordinal 4 shows the average. Any other ordinal closes its group
        // and throws E4.b_2().
        when ((phase.value as ReactionPhase).ordinal) {
            0 -> {
                composer.U(-1127919111)
                A0.Z4_2.b(
                    "Trykk hvor som helst på skjermen så fort du kan når den blir grønn.",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    I1.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.k(A0.j5_2.a) as A0.i5_2).h,
                    composer,
                    6,
                    0,
                    65022,
                )
                A0.Z4_2.b(
                    "5 runder. Snittet blir resultatet ditt, og det vises for alle som kan se utfordringen.",
                    null,
                    (composer.k(A0.w0.a) as A0.u0_2).s,
                    0L,
                    null,
                    null,
                    0L,
                    I1.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    130554,
                )
                A0.Z4_2.b(
                    "Trykk for å starte",
                    androidx.compose.foundation.layout.a_2.l(mainModifier, 0.0f, gap, 0.0f, 0.0f, 13),
                    UiSupport.accentColor,
                    0L,
                    C1.k_2.U,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    197046,
                    0,
                    131032,
                )
                composer.p(false)
            }
            1, 2 -> {
                composer.U(517825414)
                A0.Z4_2.b(
                    prompt,
                    null,
                    X0.r_2.c,
                    C.g_2.z(40),
                    C1.k_2.V,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    200064,
                    0,
                    131026,
                )
                composer.p(false)
            }
            3 -> {
                composer.U(-1127149412)
                A0.Z4_2.b(
                    message.value as String,
                    null,
                    0L,
                    C.g_2.z(32),
                    C1.k_2.V,
                    null,
                    0L,
                    I1.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    199680,
                    0,
                    130518,
                )
                // results.size counts stored results; with three of them the line reads "Runde 3
                // av 5 fullført".
                A0.Z4_2.b(
                    "Runde " + results.size + " av 5 fullført",
                    null,
                    (composer.k(A0.w0.a) as A0.u0_2).s,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131066,
                )
                A0.Z4_2.b(
                    "Trykk for neste runde",
                    null,
                    UiSupport.accentColor,
                    0L,
                    C1.k_2.U,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    196998,
                    0,
                    131034,
                )
                composer.p(false)
            }
            4 -> {
                composer.U(-1126741142)
                // Sums each result as Int converted to Double; count throws if it wraps past
                // Int.MAX_VALUE. Example: 250, 310, 280, 300 and 260 give total 1400 and count 5,
                // so the text is "Snitt 280 ms". With no results the quotient is replaced by NaN,
                // and Math.round(NaN) returns 0, giving "Snitt 0 ms".
                val iterator = results.listIterator()
                var count = 0
                while (iterator.hasNext()) {
                    total += (iterator.next() as Number).toInt().toDouble()
                    if (++count < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                val averageText = "Snitt " + Math.round(if (count == 0) Double.NaN else total / count) + " ms"
                A0.Z4_2.b(
                    averageText,
                    null,
                    UiSupport.accentColor,
                    C.g_2.z(36),
                    C1.k_2.V,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    200064,
                    0,
                    131026,
                )
                // Each result is listed, joined by " · ", through the G5.q_2(7) mapper, which is
                // stored once.
                composer.U(517849090)
                var formatState = composer.K()
                if (formatState === linesNeeded) {
                    formatState = G5.q_2(7)
                    composer.e0(formatState)
                }
                val formatter = formatState as v5.c_2
                composer.p(false)
                A0.Z4_2.b(
                    j5.l_2.m0(results, " · ", null, null, formatter, 30),
                    null,
                    (composer.k(A0.w0.a) as A0.u0_2).s,
                    0L,
                    null,
                    null,
                    0L,
                    I1.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    130554,
                )
                composer.p(false)
            }
            else -> {
                composer.U(517804015)
                composer.p(false)
                throw E4.b_2()
            }
        }
        composer.p(true)
        composer.p(true)

        composer.U(-239525193)
        // This row appears only in phase Ferdig, after the tap area. Both buttons take weight 1.0
        // and height 50, and both are disabled while busy is true, so a save in progress blocks a
        // restart too.
        if (phase.value as ReactionPhase == ReactionPhase.Ferdig) {
            val rowModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.c_2.d(mainModifier, 1.0f),
                16f,
            )
            val row = l0.c0_2.b(l0.j_2.g(10f), Q0.b_2.Z, composer, 6)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = Q0.a_2.c(composer, rowModifier)
            val rowFactory = o1.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(rowFactory)
            } else {
                composer.h0()
            }
            E0.d_2.S(composer, row, o1.j_2.f)
            E0.d_2.S(composer, rowLocals, o1.j_2.e)
            val rowSetHash = o1.j_2.g
            if (composer.O || composer.K() != rowHash) {
                A.h_2.q(rowHash, composer, rowHash, rowSetHash)
            }
            E0.d_2.S(composer, rowMaterialized, o1.j_2.d)
            val rowScope = l0.f0_2.a
            composer.U(-1025797710)
            var againState = composer.K()
            if (againState === linesNeeded) {
                // ScreenActions(results, message, phase, 6) holds no id or campaign, so it needs
                // no keys.
                againState = ScreenActions(results, message, phase, 6)
                composer.e0(againState)
            }
            val playAgain = againState as v5.a_2
            composer.p(false)
            val weighted = rowScope.a(mainModifier, 1.0f)
            val buttonHeight = 50f
            A0.i3_2.i(
                playAgain,
                androidx.compose.foundation.layout.c_2.f(weighted, buttonHeight),
                !(busy.value as Boolean),
                null,
                null,
                null,
                null,
                ReactionSingletons.againLabel,
                composer,
                805306374,
                504,
            )
            composer.U(-1025791820)
            // SubmitActions captures scope, api, busy, id, results and campaign. It is rebuilt
            // when scope, api or campaign change, or when the id bit is set.
            val submitChanged = composer.h(scopeState) or composer.f(api) or ((state and 0xe) == 4) or composer.h(campaign)
            var submitState = composer.K()
            if (submitChanged || submitState === linesNeeded) {
                submitState = SubmitActions(scopeState, api, busy, id, results, campaign, 6)
                composer.e0(submitState)
            }
            val onSubmit = submitState as v5.a_2
            composer.p(false)
            A0.i3_2.b(
                onSubmit,
                androidx.compose.foundation.layout.c_2.f(rowScope.a(mainModifier, 1.0f), buttonHeight),
                !(busy.value as Boolean),
                null,
                null,
                null,
                null,
                null,
                ReactionSingletons.saveLabel,
                composer,
                805306368,
                504,
            )
            composer.p(true)
        }
        composer.p(false)
        composer.p(true)
    }
    val after = composer.t()
    if (after != null) {
        // Registered on both the skip and the normal path, with changed, 4 and id.
        after.d = RestartWithId(changed, 4, id)
    }
}

/**
 * Place picker. It has a search field with clickable suggestion rows and a button for the current
 * position. Once place is non-null, it also shows the coordinates, the radius and a control bound
 * to H5.d_2. endre goes into the location result, suggestion, position and radius callbacks, and
 * no change is made here directly.
 */
fun PlaceDetailContent(place: Sted?, endre: v5.c_2, composer: E0.p_2, changed: Int) {
    composer.W(107725270)
    val previous = changed or (if (composer.f(place)) 4 else 2)
    if ((previous and 0x13) != 18 || !composer.B()) {
        val context = composer.k(LocalContext) as Context
        val api = composer.k(UiSupport.LocalMessageHost) as A0.E4_2
        val scScope = composer.K()
        val linesNeeded = E0.l_2.a
        val scopeState =
            ((if (scScope === linesNeeded) A.h_2.h(E0.d_2.x(composer), composer) else scScope) as E0.x_2).Q
        // Three holders: input text starting at "", content seeded from j5.t_2.Q, and open
        // starting at false. content is read later as a list of two-part items. While open is
        // true, the position button is disabled and A0.Z2_2.a is shown.
        composer.U(513188174)
        var inputState = composer.K()
        val tag = E0.V_2.V
        if (inputState === linesNeeded) {
            inputState = E0.d_2.K("", tag)
            composer.e0(inputState)
        }
        val input = inputState as E0.b0_2
        var contentState = A.h_2.i(composer, false, 513191473)
        if (contentState === linesNeeded) {
            contentState = E0.d_2.K(j5.t_2.Q, tag)
            composer.e0(contentState)
        }
        val content = contentState as E0.b0_2
        var openState = A.h_2.i(composer, false, 513194161)
        if (openState === linesNeeded) {
            openState = E0.d_2.K(false, tag)
            composer.e0(openState)
        }
        val open = openState as E0.b0_2
        composer.p(false)

        val batch = g.b_2(2)
        composer.U(513241054)
        // PlacePermissionResult captures endre, place and all three holders. Its keys are context,
        // scope, api and the place bit (previous_ == 4). J4.a_2.J pairs it with g.b_2(2) into
        // locationLauncher.
        val changed_ = composer.h(context) or composer.h(scopeState) or composer.f(api)
        val previous_ = previous and 0xe
        val current_ = changed_ or (previous_ == 4)
        var permissionState = composer.K()
        if (current_ || permissionState === linesNeeded) {
            permissionState = PlacePermissionResult(context, scopeState, api, endre, place, open, input, content)
            composer.e0(permissionState)
        }
        val permissionCallback = permissionState as v5.c_2
        composer.p(false)
        val locationLauncher = J4.a_2.J(batch, permissionCallback, composer, 0)
        val query = input.value as String
        val card = Q0.m_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.d(card, 1.0f)
        // r0.T(0, 0, 3, 119) and r0.S_2(search, 47) configure the field's keyboard. SearchAction
        // and SearchIconButton get the same seven values, so the keyboard action and the trailing
        // icon share their inputs.
        val r0Change = r0.T(0, 0, 3, 119)
        composer.U(513251960)
        val searchChanged = composer.h(scopeState) or composer.h(context) or (previous_ == 4) or composer.f(api)
        var searchState = composer.K()
        if (searchChanged || searchState === linesNeeded) {
            searchState = SearchAction(api, input, open, content, scopeState, context, place)
            composer.e0(searchState)
        }
        val search = searchState as v5.c_2
        composer.p(false)
        val keyboardActions = r0.S_2(search, 47)
        composer.U(513243451)
        var changeState = composer.K()
        if (changeState === linesNeeded) {
            // StateSetter(input, 0) is the text-change callback. It is stored once, because input
            // never changes identity.
            changeState = StateSetter(input, 0)
            composer.e0(changeState)
        }
        val callback = changeState as v5.c_2
        composer.p(false)
        A0.L2_2.b(
            query,
            callback,
            fullWidth,
            false,
            null,
            ChallengeSingletons.searchLabel,
            ChallengeSingletons.searchPlaceholder,
            null,
            M0.g_2.b(
                1603976013,
                SearchIconButton(api, input, open, content, scopeState, context, place),
                composer,
            ),
            null,
            null,
            r0Change,
            keyboardActions,
            true,
            0,
            0,
            null,
            null,
            composer,
            819462576,
            12779520,
            8158520,
        )

        composer.U(513255913)
        // One clickable row per item in content. Q must be a Sted and R a String, or the cast
        // throws ClassCastException. Each row's ScreenActions(endre, suggestion, content, 1) is
        // rebuilt only when composer.f(suggestion) is true.
        val iterator = (content.value as List<*>).iterator()
        val centerVertically = Q0.b_2.a0
        while (iterator.hasNext()) {
            val pair = iterator.next() as i5.h_2
            val suggestion = pair.Q as Sted
            val suggestionText = pair.R as String
            val rowWidth = androidx.compose.foundation.layout.c_2.d(card, 1.0f)
            composer.U(-1553902353)
            val suggestionChanged = composer.f(suggestion)
            var chooseState = composer.K()
            if (suggestionChanged || chooseState === linesNeeded) {
                chooseState = ScreenActions(endre, suggestion, content, 1)
                composer.e0(chooseState)
            }
            val choose = chooseState as v5.a_2
            composer.p(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.a_2.d(rowWidth, false, null, choose, 7),
                0.0f,
                10f,
                1,
            )
            val row = l0.c0_2.b(l0.j_2.a, centerVertically, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = Q0.a_2.c(composer, rowModifier)
            val rowFactory = o1.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(rowFactory)
            } else {
                composer.h0()
            }
            E0.d_2.S(composer, row, o1.j_2.f)
            E0.d_2.S(composer, rowLocals, o1.j_2.e)
            val rowSetHash = o1.j_2.g
            if (composer.O || composer.K() != rowHash) {
                A.h_2.q(rowHash, composer, rowHash, rowSetHash)
            }
            E0.d_2.S(composer, rowMaterialized, o1.j_2.d)
            A0.a2_2.a(
                v1.l_2.j(),
                null,
                androidx.compose.foundation.layout.c_2.n(card, 18f),
                UiSupport.accentColor,
                composer,
                432,
                0,
            )
            l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.r(8f))
            val rowStyle = (composer.k(A0.j5_2.a) as A0.i5_2).k
            A0.Z4_2.b(
                suggestionText,
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                rowStyle,
                composer,
                0,
                0,
                65534,
            )
            composer.p(true)
        }
        composer.p(false)

        val start = l0.j_2.a
        val positionRow = l0.c0_2.b(start, centerVertically, composer, 48)
        val positionHash = composer.P
        val positionLocals = composer.m()
        val positionModifier = Q0.a_2.c(composer, card)
        val factory = o1.j_2.b
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        val setMeasure = o1.j_2.f
        E0.d_2.S(composer, positionRow, setMeasure)
        val setLocals = o1.j_2.e
        E0.d_2.S(composer, positionLocals, setLocals)
        val setHash = o1.j_2.g
        if (composer.O || composer.K() != positionHash) {
            A.h_2.q(positionHash, composer, positionHash, setHash)
        }
        val setModifier = o1.j_2.d
        E0.d_2.S(composer, positionModifier, setModifier)
        composer.U(-1553888988)
        // UseMyPositionAction needs locationLauncher plus everything PlacePermissionResult holds.
        // It is rebuilt when the launcher object, context, scope, api or the place bit change.
        val positionChanged = composer.h(context) or composer.h(scopeState) or composer.f(api) or (previous_ == 4) or
            composer.h(locationLauncher)
        var positionState = composer.K()
        if (positionChanged || positionState === linesNeeded) {
            positionState = UseMyPositionAction(context, locationLauncher, scopeState, api, endre, place, open, input, content)
            composer.e0(positionState)
        }
        val usePosition = positionState as v5.a_2
        composer.p(false)
        A0.i3_2.m(
            usePosition,
            null,
            !(open.value as Boolean),
            null,
            null,
            null,
            ChallengeSingletons.myPositionLabel,
            composer,
            805306368,
            506,
        )
        composer.U(-1553883715)
        if (open.value as Boolean) {
            A0.Z2_2.a(androidx.compose.foundation.layout.c_2.n(card, 20f), 0L, 2f, 0L, 0, composer, 390, 26)
        }
        composer.p(false)
        composer.p(true)

        // Shown only when a place exists. A full-width row is clickable through W5.k_2(context, 1,
        // place), followed by the radius text and its control.
        if (place != null) {
            val placeWidth = androidx.compose.foundation.layout.c_2.d(card, 1.0f)
            composer.U(513281548)
            val mapChanged = composer.h(context) or (previous_ == 4)
            var mapState = composer.K()
            if (mapChanged || mapState === linesNeeded) {
                mapState = W5.k_2(context, 1, place)
                composer.e0(mapState)
            }
            val showOnMap = mapState as v5.a_2
            composer.p(false)
            val clickablePlace = androidx.compose.foundation.a_2.d(placeWidth, false, null, showOnMap, 7)
            val spacing = 6f
            val placePadding = androidx.compose.foundation.layout.a_2.j(clickablePlace, 0.0f, spacing, 1)
            val placeRow = l0.c0_2.b(start, centerVertically, composer, 48)
            val placeHash = composer.P
            val placeLocals = composer.m()
            val placeModifier = Q0.a_2.c(composer, placePadding)
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            E0.d_2.S(composer, placeRow, setMeasure)
            E0.d_2.S(composer, placeLocals, setLocals)
            if (composer.O || composer.K() != placeHash) {
                A.h_2.q(placeHash, composer, placeHash, setHash)
            }
            E0.d_2.S(composer, placeModifier, setModifier)
            val icon = v1.l_2.j()
            val iconModifier = androidx.compose.foundation.layout.c_2.n(card, 18f)
            val accent = UiSupport.accentColor
            A0.a2_2.a(icon, null, iconModifier, accent, composer, 432, 0)
            l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.r(spacing))
            val placeName = place.d
            // Locale.ROOT keeps '.' as the decimal separator on any device locale. With a null
            // name, place.a = 59.9139 and place.b = 10.7522, the text is "Valgt sted · 59.91390,
            // 10.75220 · Vis i kart ›".
            val format = " · %.5f, %.5f · Vis i kart ›"
            A0.Z4_2.b(
                (placeName ?: "Valgt sted") + String.format(Locale.ROOT, format, place.a, place.b),
                null,
                accent,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                (composer.k(A0.j5_2.a) as A0.i5_2).k,
                composer,
                0,
                0,
                65530,
            )
            composer.p(true)
            val radius = place.c
            A0.Z4_2.b(
                "Radius: " + x5.a_2.K(radius) + " m",
                androidx.compose.foundation.layout.a_2.l(card, 0.0f, 8f, 0.0f, 0.0f, 13),
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                48,
                0,
                131068,
            )
            // A0.o4_2.f gets the radius as Float, the H5.d_2(endre, 2, place) callback, and 100
            // and 1000 wrapped by A5.a_2. The callback is rebuilt only when the place bit is set.
            val radiusValue = radius.toFloat()
            composer.U(513303851)
            val placeChanged = previous_ == 4
            var radiusState = composer.K()
            if (placeChanged || radiusState === linesNeeded) {
                radiusState = H5.d_2(endre, 2, place)
                composer.e0(radiusState)
            }
            val onRadius = radiusState as v5.c_2
            composer.p(false)
            A0.o4_2.f(radiusValue, onRadius, null, false, A5.a_2(100.0f, 1000.0f), null, null, composer, 0)
            DetailParts.InfoNote("Mindre enn 150 m kan bomme i byen, der posisjonen hopper mellom husene.", composer, 6)
        }
    } else {
        composer.P()
    }
    val updated = composer.t()
    if (updated != null) {
        updated.d = PlaceRestart(changed, 0, place, endre)
    }
}

/**
 * If D5.n_2.m0 is true for query.value, this returns without changing anything. Otherwise busy is
 * set to true before the work is handed off. A PlaceSearchJob holding api, context, query, place,
 * suggestions and busy is then passed to G5.z_2.o with scope. Nothing in this function sets busy
 * back to false.
 */
fun loadPlaceAddress(
    api: A0.E4_2,
    query: E0.b0_2,
    busy: E0.b0_2,
    suggestions: E0.b0_2,
    scope: M5.c_2,
    context: Context,
    place: Sted,
) {
    if (D5.n_2.m0(query.value as String)) {
        return
    }
    busy.value = true
    G5.z_2.o(scope, null, PlaceSearchJob(api, context, query, place, suggestions, busy, null), 3)
}

/**
 * Binary search over x1.o_2 items sorted by start b, with end c exclusive. It returns the index
 * whose [b, c) holds targetTime, or -(insertion point + 1). Example with [0,10), [10,20), [25,30):
 * target 12 hits mid 1 and returns 1. Target 22 moves low to 2, then high to 1, and returns -3. An
 * empty list returns -1. Overlapping or unsorted items give no defined index.
 */
fun findIntervalIndex(targetTime: Int, intervals: List<*>): Int {
    var high = intervals.size - 1
    var low = 0
    while (low <= high) {
        // ushr 1 halves the sum as an unsigned value, so a sum above Int.MAX_VALUE still yields
        // the right midpoint.
        val mid = (low + high) ushr 1
        val info = intervals[mid] as x1.o_2
        val comparison = if (info.b > targetTime) {
            1
        } else if (info.c <= targetTime) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        // Negative comparisons have already continued, so this branch means the target lies inside
        // [b, c).
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

/**
 * Same search and return convention as findIntervalIndex, but over the d and e fields of each
 * x1.o_2. An empty list again returns -1.
 */
fun findIntervalIndexByRange(targetTime: Int, intervals: ArrayList<*>): Int {
    var high = intervals.size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high) ushr 1
        val info = intervals[mid] as x1.o_2
        val comparison = if (info.d > targetTime) {
            1
        } else if (info.e <= targetTime) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

/**
 * Float search over the f and g fields. A fraction at or below 0 returns 0. A fraction at or above
 * the g of the item from j5.l_2.n0 returns j5.m_2.T(intervals). Neither case searches. In between,
 * a fraction falling in a gap between items returns -(low + 1).
 */
fun findIntervalIndexByFraction(intervals: ArrayList<*>, fraction: Float): Int {
    if (fraction <= 0.0f) {
        return 0
    }
    if (fraction >= (j5.l_2.n0(intervals) as x1.o_2).g) {
        return j5.m_2.T(intervals)
    }
    var high = intervals.size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high) ushr 1
        val info = intervals[mid] as x1.o_2
        val comparison = if (info.f > fraction) {
            1
        } else if (info.g <= fraction) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

/**
 * Calls block for each interval, starting at the index findIntervalIndex gives for
 * x1.G_2.e(targetTime). It stops at the first interval whose b reaches x1.G_2.d(targetTime), or at
 * the end of the list.
 */
fun forEachIntervalBefore(
    intervals: ArrayList<*>,
    targetTime: Long,
    block: v5.c_2,
) {
    var index = findIntervalIndex(x1.G_2.e(targetTime), intervals)
    val size = intervals.size
    while (index < size) {
        val info = intervals[index] as x1.o_2
        // Stopping at the first start at or past the bound is correct only because the list is
        // sorted by b.
        if (info.b >= x1.G_2.d(targetTime)) {
            break
        }
        // Zero-length intervals, with b equal to c, are stepped over without calling block.
        if (info.b != info.c) {
            block.invoke(info)
        }
        index++
    }
}

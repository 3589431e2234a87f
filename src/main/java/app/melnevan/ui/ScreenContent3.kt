/*
 * Holds five separate screen bodies in one class, chosen by kind, each casting first and secondary
 * to the types it needs. Kind 0 gates the main screen: it passes a StartupEffect for the activity
 * to E0.d_2.f, then shows a progress indicator until okt.loggedIn is true, an error text with a
 * retry button while okt.error is set, and otherwise one of four contents picked from the
 * signed-in user's state. Kind 1 draws the navigation column with an optional update notice, kind
 * 2 a friend-request icon, kind 3 an admin-only action, and every other kind an action shown only
 * for a non-empty label.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.FillElement
import app.melnevan.Androidversjon
import app.melnevan.Bruker
import app.melnevan.Gruppedetalj
import app.melnevan.MainActivity
import S5.CallbackActions
import W5.ScopeActions

/**
 * first and secondary have no fixed type: kind 0 expects a MainActivity and an A0.E4_2, kind 1 a
 * NavigationState and an E0.b0_2 of Androidversjon?, kind 2 a String? and a Bruker, kind 3 a
 * Gruppedetalj? and an E0.b0_2, any other kind a String and a v5.c_2; a mismatch fails with a
 * ClassCastException at the cast.
 */
class ScreenContent3(
    val first: Any?,
    val kind: Int,
    val secondary: Any?,
) : v5.e_2<Any?, Any?, Any?> {
    /**
     * Every branch first checks the low two bits of p2: a value of 2 (e.g. p2 = 2 or 6) lets
     * composer.B() decide whether to call P and skip, while 0, 1 or 3 always draw; the result is
     * always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = Q0.m_2.a
        val empty = E0.l_2.a
        if (kind == 0) {
            val composer = p1 as E0.p_2
            if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                composer.P()
            } else {
                composer.U(-472077963)
                val activity = first as MainActivity
                val activityChanged = composer.h(activity)
                var startEffect = composer.K()
                // StartupEffect is recreated only when composer.h reports a different activity or
                // the slot holds the marker, and is then passed with the key Unit to E0.d_2.f.
                if (activityChanged || startEffect === empty) {
                    startEffect = StartupEffect(activity, null)
                    composer.e0(startEffect)
                }
                composer.p(false)
                E0.d_2.f(composer, Unit, startEffect as v5.e_2<*, *, *>)
                // user is read before the branches but used only in the last one.
                val user = activity.okt.meg
                val rememberedScope = composer.K()
                // If the slot holds the marker, a value is built from E0.d_2.x(composer) through
                // A.h_2.h; otherwise the stored value is reused; either way it is cast to E0.x_2
                // and its Q becomes the scope given to the retry action.
                val scope = ((if (rememberedScope === empty) A.h_2.h(E0.d_2.x(composer), composer) else rememberedScope) as E0.x_2).Q
                if (!activity.okt.loggedIn.value) {
                    // Still loading: centred progress indicator filling the screen
                    composer.U(-472072218)
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val measurePolicy = l0.o_2.e(Q0.b_2.U, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = Q0.a_2.c(composer, fill)
                    val constructor = o1.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    E0.d_2.S(composer, measurePolicy, o1.j_2.f)
                    E0.d_2.S(composer, localMap, o1.j_2.e)
                    val setKeyHash = o1.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        A.h_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    E0.d_2.S(composer, materialized, o1.j_2.d)
                    A0.Z2_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.p(true)
                    composer.p(false)
                } else if (activity.okt.error.value != null) {
                    // Error message with a retry button below it
                    composer.U(-472067058)
                    val padded = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.c, 32f)
                    val columnPolicy = l0.q_2.a(l0.j_2.e, Q0.b_2.d0, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = Q0.a_2.c(composer, padded)
                    val constructor = o1.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    E0.d_2.S(composer, columnPolicy, o1.j_2.f)
                    E0.d_2.S(composer, localMap, o1.j_2.e)
                    val setKeyHash = o1.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        A.h_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    E0.d_2.S(composer, materialized, o1.j_2.d)
                    // The error is read a second time here; if it has become null since the check,
                    // the text falls back to an empty string.
                    val message = activity.okt.error.value ?: ""
                    A0.Z4_2.b(message, null, 0L, 0L, null, null, 0L, I1.i_2(3), 0L, 0, false, 0, 0, null, composer,
                        0, 0, 130558)
                    l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 16f))
                    composer.U(921067013)
                    // The non-short-circuit or makes both composer.h checks always run, and the
                    // retry action is rebuilt when either scope or activity differs or the slot
                    // holds the marker.
                    val retryChanged = composer.h(scope) or composer.h(activity)
                    var retry = composer.K()
                    if (retryChanged || retry === empty) {
                        retry = ScopeActions(scope, 5, activity)
                        composer.e0(retry)
                    }
                    composer.p(false)
                    A0.i3_2.b(retry as v5.a_2<*>, null, false, null, null, null, null, null, retryButtonContent, composer,
                        805306368, 510)
                    composer.p(true)
                    composer.p(false)
                } else {
                    val state = secondary as A0.E4_2
                    // The checks run in this order, so a user who is neither finished nor has
                    // accepted the terms sees unfinishedContent first; only a user passing all
                    // three reaches ScaffoldFrame, and each content receives the same state.
                    if (user == null) {
                        composer.U(-472050616)
                        ScreenContent3Helper(state, loggedOutContent, composer, 54)
                        composer.p(false)
                    } else if (!user.finished) {
                        composer.U(-472048242)
                        ScreenContent3Helper(state, unfinishedContent, composer, 54)
                        composer.p(false)
                    } else if (!user.termsAccepted) {
                        composer.U(-472045465)
                        ScreenContent3Helper(state, termsContent, composer, 54)
                        composer.p(false)
                    } else {
                        composer.U(-472043372)
                        ScaffoldFrame(state, composer, 6)
                        composer.p(false)
                    }
                }
            }
        } else if (kind == 1) {
            val composer = p1 as E0.p_2
            if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                composer.P()
            } else {
                val nav = first as NavigationState
                // Nothing at all is drawn while the navigation history is non-empty; the column,
                // notice and navigation content appear only for an empty history.
                if (nav.history.isEmpty()) {
                    val columnPolicy = l0.q_2.a(l0.j_2.c, Q0.b_2.c0, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = Q0.a_2.c(composer, modifier)
                    val constructor = o1.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    E0.d_2.S(composer, columnPolicy, o1.j_2.f)
                    E0.d_2.S(composer, localMap, o1.j_2.e)
                    val setKeyHash = o1.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        A.h_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    E0.d_2.S(composer, materialized, o1.j_2.d)
                    val local = screenLocal
                    @Suppress("UNCHECKED_CAST")
                    val mgr = secondary as E0.b0_2<Androidversjon?>
                    val u = mgr.value
                    composer.U(-1353778998)
                    // The notice is shown only while the state holds a non-null Androidversjon.
                    if (u != null) {
                        composer.U(-540796346)
                        var onDismiss = composer.K()
                        // This handler is created only when the slot holds the marker and is never
                        // rebuilt afterwards; StateActions with code 15 over mgr is passed to
                        // UpdateNotice as onDismiss.
                        if (onDismiss === empty) {
                            onDismiss = StateActions(mgr, 15)
                            composer.e0(onDismiss)
                        }
                        composer.p(false)
                        UpdateNotice(u, onDismiss as v5.a_2<*>, composer, 48)
                    }
                    composer.p(false)
                    // NavigationContent is built with the same nav and kind 1 and passed under a
                    // fixed key as the content of A0.w2_2.a.
                    A0.w2_2.a(null, 0L, 0L, 0.0f, null, M0.g_2.b(-775157157, NavigationContent(nav, 1), composer),
                        composer, 196608)
                    composer.p(true)
                }
            }
        } else if (kind == 2) {
            val composer = p1 as E0.p_2
            if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                composer.P()
            } else {
                // Person-add icon, built once and cached
                var icon = personAddIcon
                // The vector is built only while personAddIcon is null, on a 24 by 24 canvas, and
                // stored there, so later calls reuse the cached value without rebuilding the path.
                if (icon == null) {
                    val builder = c1.e_2("Outlined.PersonAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = c1.H_2.a
                    val fill = X0.M_2(X0.r_2.b)
                    val path = c1.g_2(0)
                    path.n(15.0f, 12.0f)
                    path.h(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                    path.q(-1.79f, -4.0f, -4.0f, -4.0f)
                    path.q(-4.0f, 1.79f, -4.0f, 4.0f)
                    path.q(1.79f, 4.0f, 4.0f, 4.0f)
                    path.f()
                    path.n(15.0f, 6.0f)
                    path.h(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
                    path.q(-0.9f, 2.0f, -2.0f, 2.0f)
                    path.q(-2.0f, -0.9f, -2.0f, -2.0f)
                    path.q(0.9f, -2.0f, 2.0f, -2.0f)
                    path.f()
                    path.n(15.0f, 14.0f)
                    path.h(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                    path.s(2.0f)
                    path.k(16.0f)
                    path.s(-2.0f)
                    path.h(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                    path.f()
                    path.n(9.0f, 18.0f)
                    path.h(0.22f, -0.72f, 3.31f, -2.0f, 6.0f, -2.0f)
                    path.h(2.7f, 0.0f, 5.8f, 1.29f, 6.0f, 2.0f)
                    path.l(9.0f, 18.0f)
                    path.f()
                    path.n(6.0f, 15.0f)
                    path.s(-3.0f)
                    path.k(3.0f)
                    path.s(-2.0f)
                    path.l(6.0f, 10.0f)
                    path.l(6.0f, 7.0f)
                    path.l(4.0f, 7.0f)
                    path.s(3.0f)
                    path.l(1.0f, 10.0f)
                    path.s(2.0f)
                    path.k(3.0f)
                    path.s(3.0f)
                    path.f()
                    // The finished path is added to the builder with the fill made from X0.r_2.b
                    // before b() produces the icon.
                    c1.e_2.a(builder, path.a, fill)
                    icon = builder.b()
                    personAddIcon = icon
                }
                // Only the exact string "mottatt" counts as received; null or any other value
                // gives the add-friend text.
                val received = (first as String?) == "mottatt"
                val bruker = secondary as Bruker
                // Both texts embed bruker.navn, and the chosen one is passed to A0.a2_2.a with the
                // icon at size 20 in colorHighlight.
                val relText = if (received) {
                    val navn = bruker.navn
                    "Godta venneforespørsel fra $navn"
                } else {
                    val navn = bruker.navn
                    "Legg til $navn som venn"
                }
                A0.a2_2.a(icon, relText, androidx.compose.foundation.layout.c_2.n(modifier, 20f), colorHighlight,
                    composer, 384, 0)
            }
        } else if (kind == 3) {
            val composer = p1 as E0.p_2
            if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                composer.P()
            } else {
                val g = first as Gruppedetalj?
                val role = g?.minRole ?: ""
                // A null group or a null minRole gives an empty role, so only an exact "admin"
                // role shows the action; for anyone else the branch draws nothing.
                if (role == "admin") {
                    composer.U(1645051737)
                    var adminNav = composer.K()
                    // The admin handler is created from secondary only when the slot holds the
                    // marker; later calls reuse the stored one.
                    if (adminNav === empty) {
                        adminNav = StateHandlers(secondary as E0.b0_2<*>, 22)
                        composer.e0(adminNav)
                    }
                    composer.p(false)
                    A0.i3_2.h(adminNav as v5.a_2<*>, null, false, null, adminActionContent, composer, 196614, 30)
                }
            }
        } else {
            val composer = p1 as E0.p_2
            if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                composer.P()
            } else {
                val label = first as String
                // An empty label draws nothing; otherwise CallbackActions is rebuilt whenever
                // composer.f reports a different onNavigate or the slot holds the marker.
                if (label.length > 0) {
                    composer.U(1555937441)
                    val onNavigate = secondary as v5.c_2<*, *>
                    val callbackChanged = composer.f(onNavigate)
                    var screenAction = composer.K()
                    if (callbackChanged || screenAction === empty) {
                        screenAction = CallbackActions(3, onNavigate)
                        composer.e0(screenAction)
                    }
                    composer.p(false)
                    A0.i3_2.h(screenAction as v5.a_2<*>, null, false, null, actionContent, composer, 196608, 30)
                }
            }
        }
        return Unit
    }
}

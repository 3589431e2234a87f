/*
 * Builds the main activity's content in two layers. Any mode other than 0 applies
 * CampaignComponents.AppTheme and composes a new mode-0 instance inside it. The mode-0 instance
 * provides the activity's session and a single A0.E4_2 to the main screen.
 */
package app.melnevan.ui

import app.melnevan.MainActivity

/**
 * Content of [MainActivity]: mode 0 provides the session and the message host to the screen,
 * any other mode wraps mode 0 in the app theme.
 */
class MainActivityContentLambda(
    private val activity: MainActivity,
    private val mode: Int,
) : (E0.p_2, Int) -> Unit {
    override fun invoke(p1: E0.p_2, p2: Int) {
        when (mode) {
            0 -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    p1.U(-27462489)
                    var remembered = p1.K()
                    // This A0.E4_2 has no change check. It is created only when p1.K() returns
                    // E0.l_2.a, and is then stored with p1.e0.
                    if (remembered === E0.l_2.a) {
                        remembered = A0.E4_2()
                        p1.e0(remembered)
                    }
                    val hostState = remembered as A0.E4_2
                    p1.p(false)
                    val sessionProvider: E0.S0_2 = CampaignComponents.sessionProvider
                    val session = activity.okt
                    // The same hostState goes to repositoryProvider and to MainScreenContent, so
                    // the screen and anything reading that provider share one instance.
                    E0.d_2.b(
                        arrayOf<E0.p0_2>(
                            sessionProvider.a(session),
                            CampaignComponents.repositoryProvider.a(hostState),
                        ),
                        M0.g_2.b(2135679591, MainScreenContent(activity, 0, hostState), p1),
                        p1,
                        56,
                    )
                }
            }
            else -> {
                if ((p2 and 3) == 2 && p1.B()) {
                    p1.P()
                } else {
                    // The inner lambda is always mode 0, so the theme is applied once and the
                    // nesting stops there.
                    CampaignComponents.AppTheme(M0.g_2.b(-848716377, MainActivityContentLambda(activity, 0), p1), p1, 6)
                }
            }
        }
    }

}

/*
 * Draws the small pieces of the challenge screens, chosen by kind in invoke. Ten kinds build a
 * text button through A0.i3_2.m. The button's handler wraps state in a StateSetter2 or
 * ActionAdapter with a fixed code, and each kind passes its own label content. Kinds 6 and 7 read
 * state.value as a String or a Rank and show a hint text. Every other kind draws a pause or play
 * icon from a Boolean. The vector for that icon is built on first use and kept in a static field.
 * Each method skips drawing only when its flags mask and composer.B() allow it, and invoke always
 * returns Unit.
 */
package app.melnevan.ui

/**
 * Small composable slots of the challenge screens, dispatched by [kind]:
 *
 *  - 0–5, 8, 9: a text button whose remembered click handler acts on [state]
 *  - 6: the example-name hint for the challenge type code held in [state]
 *  - 7: the unit hint, "kg" when [state] holds [Rank.Tyngst]
 *  - otherwise: the pause / play icon of the clip, chosen by [state]
 */
class ChallengeScreenSlots(
    val state: E0.b0_2,
    val kind: Int,
) : v5.e_2<Any?, Any?, Any?> {

    /**
     * Kind 0: a text button labelled with ThemeKeysB.closeButtonContent whose handler is
     * StateSetter2 built with state and code 5. The five methods after it repeat this shape with
     * another code and label.
     */
    private fun ActionsRow0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        // The skip branch is tried only when the two low bits of flags equal 2. For example flags
        // 6 gives 6 and 3 = 2, so composer.B() decides, while flags 0 or 3 always draws the
        // button.
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(1020163553)
            var sheet = composer.K()
            // There is no change check, so the StateSetter2 is built only the first time
            // composer.K() returns E0.l_2.a. Later calls reuse the stored instance even if another
            // state object is passed.
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 5)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ThemeKeysB.closeButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 1: same pattern as kind 0, with StateSetter2 code 6 and ThemeKeysB.cancelButtonContent
     * as the label.
     */
    private fun BottomSheetContent(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(1020117571)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 6)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ThemeKeysB.cancelButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 2: same pattern, with StateSetter2 code 11 and ThemeKeysE.dismissButtonContent as the
     * label.
     */
    private fun TextInsetsRow0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(481596831)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 11)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ThemeKeysE.dismissButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 3: same pattern, with StateSetter2 code 14 and ThemeKeys.doneButtonContent as the
     * label.
     */
    private fun DescriptionColumn0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(-181865929)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 14)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ThemeKeys.doneButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 4: same pattern, with StateSetter2 code 19 and DialogLabels.okButtonContent as the
     * label.
     */
    private fun PremiumGate0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(1947023914)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 19)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                DialogLabels.okButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 5: same pattern, with StateSetter2 code 23 and FormLabels.backButtonContent as the
     * label.
     */
    private fun AdaptiveFieldRow0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(-1674725932)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = StateSetter2(state, 23)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                FormLabels.backButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 6: state.value must be a non-null String, or the cast throws. Nine type codes each map
     * to their own example name, and any other string, including an empty one, falls to the last
     * example text.
     */
    private fun StatusRow0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            A0.Z4_2.b(
                when (state.value as String) {
                    "besok" -> "F.eks. «Flest turer til toppen»"
                    "skritt" -> "F.eks. «Flest skritt i november»"
                    "etasjer" -> "F.eks. «Trappeuka»"
                    "gps" -> "F.eks. «Rundt Sognsvann»"
                    "reaksjon" -> "F.eks. «Raskest på avtrekkeren»"
                    "video" -> "F.eks. «Planke»"
                    "rop" -> "F.eks. «Hvem har høyest stemme?»"
                    "hoderegning" -> "F.eks. «Mattemester»"
                    "hukommelse" -> "F.eks. «Gullfiskhjerne»"
                    else -> "F.eks. «Kaste melkespann»"
                }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
        }
    }

    /**
     * Kind 7: state.value must be a Rank. Only Rank.Tyngst shows "kg", and every other rank shows
     * the general list of units.
     */
    private fun SuggestionRow0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            A0.Z4_2.b(
                if ((state.value as Rank) == Rank.Tyngst) "kg" else "poeng, meter, slag …",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
        }
    }

    /**
     * Kind 8: the same button pattern, but the handler is an ActionAdapter with code 9 and the
     * label is ChallengeComposables.abortButtonContent.
     */
    private fun DividerMenuItems0(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(-174502036)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = ActionAdapter(state, 9)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ChallengeComposables.abortButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Kind 9: the same button pattern, with ActionAdapter code 18 and
     * ComposableSingletons2.confirmButtonContent as the label.
     */
    private fun LeaderboardState5(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            composer.U(394839797)
            var sheet = composer.K()
            if (sheet === E0.l_2.a) {
                sheet = ActionAdapter(state, 18)
                composer.e0(sheet)
            }
            val onClick = sheet as v5.a_2
            composer.p(false)
            A0.i3_2.m(
                onClick,
                null,
                false,
                null,
                null,
                null,
                ComposableSingletons2.confirmButtonContent,
                composer,
                805306374,
                510
            )
        }
    }

    /**
     * Any other kind: state.value must be a Boolean. true shows the pause vector and false shows
     * the play vector. The content description is chosen from the same value, so icon and
     * description always match.
     */
    private fun PlaybackIcon(composer: E0.p_2, flags: Int, state: E0.b0_2) {
        if ((flags and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val icon: c1.f_2
            // The two icons are cached in separate static fields, X0_2.d and v1.l_2.e. Each is
            // built only while its field is null, and once stored it is shared by every later
            // call.
            if (state.value as Boolean) {
                // built once, then cached
                var pause = X0_2.d
                if (pause == null) {
                    val builder = c1.e_2("Outlined.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = X0.M_2(X0.r_2.b)
                    val path = c1.g_2(0)
                    path.n(6.0f, 19.0f)
                    path.k(4.0f)
                    path.l(10.0f, 5.0f)
                    path.l(6.0f, 5.0f)
                    path.s(14.0f)
                    path.f()
                    path.n(14.0f, 5.0f)
                    path.s(14.0f)
                    path.k(4.0f)
                    path.l(18.0f, 5.0f)
                    path.k(-4.0f)
                    path.f()
                    c1.e_2.a(builder, path.a, fill)
                    pause = builder.b()
                    X0_2.d = pause
                }
                icon = pause
            } else {
                var play = v1.l_2.e
                if (play == null) {
                    val builder = c1.e_2("Outlined.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = X0.M_2(X0.r_2.b)
                    val path = c1.g_2(0)
                    path.n(10.0f, 8.64f)
                    path.l(15.27f, 12.0f)
                    path.l(10.0f, 15.36f)
                    path.r(8.64f)
                    path.n(8.0f, 5.0f)
                    path.s(14.0f)
                    path.m(11.0f, -7.0f)
                    path.l(8.0f, 5.0f)
                    path.f()
                    c1.e_2.a(builder, path.a, fill)
                    play = builder.b()
                    v1.l_2.e = play
                }
                icon = play
            }
            // state.value is read again here rather than reused from the icon choice, so both
            // reads must see the same Boolean for the description to fit the icon.
            val description = if (state.value as Boolean) "Pause" else "Spill av klippet"
            val tint = X0.r_2.c
            A0.a2_2.a(
                icon,
                description,
                androidx.compose.foundation.layout.c_2.n(Q0.m_2.a, 40f),
                tint,
                composer,
                3456,
                0
            )
        }
    }

    /**
     * p1 must be the composer and p2 a Number holding the flags mask. The casts throw on any other
     * argument types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 9 each have their own branch, and any other value, including negatives or 10
        // and above, draws the playback icon.
        when (kind) {
            0 -> ActionsRow0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            1 -> BottomSheetContent(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            2 -> TextInsetsRow0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            3 -> DescriptionColumn0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            4 -> PremiumGate0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            5 -> AdaptiveFieldRow0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            6 -> StatusRow0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            7 -> SuggestionRow0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            8 -> DividerMenuItems0(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            9 -> LeaderboardState5(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )

            else -> PlaybackIcon(
                p1 as E0.p_2, (p2 as Number).toInt(), state
            )
        }
        // Every branch draws through the composer and returns nothing of its own, so the caller
        // always receives Unit.
        return Unit
    }
}

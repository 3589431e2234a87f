/*
 * Thirteen shared instances each draw one fixed piece of dialog or form UI, chosen by the index
 * given at construction. invoke switches on that index. Every branch first checks the changed
 * value: when its low two bits equal 2 and composer.B() returns true, it only calls composer.P().
 * Otherwise it draws a text through A0.Z4_2.b or an icon through A0.a2_2.a. The settings icon in
 * case 6 is built on first use and cached in CardContent.settingsIcon. Every branch returns the
 * unit value i5.x_2.a.
 */
package app.melnevan.ui;

/**
 * Implements v5.e_2 with two arguments, a composer and a changed value; an instance holds nothing
 * but its index, so the static instances are shared by every caller.
 */
public final class DialogLambda implements v5.e_2 {
    /**
     * Indices 0 through 12 are assigned in declaration order. Names do not always describe the
     * drawing: NewGroupTitle draws the search icon, and EmptyGroupPlaceholder draws an icon with
     * the string "Tøm".
     */
    public static final DialogLambda DeletePostDialog = new DialogLambda(0);
    public static final DialogLambda NewGroupTitle = new DialogLambda(1);
    public static final DialogLambda NewGroupLabel = new DialogLambda(2);
    public static final DialogLambda GroupNameField = new DialogLambda(3);
    public static final DialogLambda GroupDescriptionField = new DialogLambda(4);
    public static final DialogLambda EmptyGroupPlaceholder = new DialogLambda(5);
    public static final DialogLambda SettingsIcon = new DialogLambda(6);
    public static final DialogLambda SettingsLabel = new DialogLambda(7);
    public static final DialogLambda GroupNameDialogField = new DialogLambda(8);
    public static final DialogLambda GroupDescriptionDialogField = new DialogLambda(9);
    public static final DialogLambda CancelButton = new DialogLambda(10);
    public static final DialogLambda ResultLabel = new DialogLambda(11);
    public static final DialogLambda CommentPlaceholder = new DialogLambda(12);
    /**
     * Selects the switch branch. Values 0 to 11 have their own case; any other value, including 12
     * and out-of-range numbers, falls to the default branch.
     */
    public final int index;

    public DialogLambda(int i) {
        index = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i5.x_2 unit = i5.x_2.a;
        E0.p_2 composer = (E0.p_2) composerObj;
        switch (index) {
            case 0:
                // Skip check, worked: a changed value of 2 or 6 gives 2 after masking with 3, so
                // composer.B() decides. A value of 0, 1 or 3 never skips and always draws.
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // The trailing 6, 0, 131070 arguments are identical in every text branch of
                    // this switch; only the string differs between them.
                    A0.Z4_2.b("Slette innlegget?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 1:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // Passes null as the second argument, where cases 2, 5, 6 and 10 pass a
                    // Norwegian string.
                    A0.a2_2.a(MelnevanScreensKt.getSearchIcon(), null, null, 0L, composer, 48, 12);
                }
                return unit;
            case 2:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // v1.l_2.i() supplies the icon; the trailing 48, 12 arguments match every icon
                    // branch in this switch.
                    A0.a2_2.a(v1.l_2.i(), "Ny gruppe", null, 0L, composer, 48, 12);
                }
                return unit;
            case 3:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // Same text as case 8, and case 4 matches case 9. Each case holds its own
                    // literal, so editing one leaves its twin unchanged.
                    A0.Z4_2.b("Navn p\u00e5 gruppen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 4:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Beskrivelse (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 5:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // Shares CoroutineRunner.getIcon() with case 10; only the string argument
                    // tells the two apart.
                    A0.a2_2.a(CoroutineRunner.getIcon(), "T\u00f8m", null, 0L, composer, 48, 12);
                }
                return unit;
            case 6:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // CardContent.settingsIcon is read first, and the vector is built only when it
                    // is null and then stored back, so later calls skip the whole build.
                    c1.f_2 settingsIcon = CardContent.settingsIcon;
                    if (settingsIcon == null) {
                        // The builder is named "Outlined.Settings" and gets 24.0f for each of its
                        // four size arguments.
                        c1.e_2 iconBuilder = new c1.e_2("Outlined.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int vectorDefault = c1.H_2.a;
                        // The brush is built from X0.r_2.b and later passed, together with the
                        // finished path data, to c1.e_2.a.
                        X0.M_2 brush = new X0.M_2(X0.r_2.b);
                        // The path is recorded in four segments, each started by n and closed by
                        // f. The first starts at 19.43,12.98, and the calls are kept in the order
                        // written.
                        c1.g_2 pathBuilder = new c1.g_2(0);
                        pathBuilder.n(19.43f, 12.98f);
                        pathBuilder.h(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f);
                        pathBuilder.h(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f);
                        pathBuilder.m(2.11f, -1.65f);
                        pathBuilder.h(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f);
                        pathBuilder.m(-2.0f, -3.46f);
                        pathBuilder.h(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f);
                        pathBuilder.h(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f);
                        pathBuilder.m(-2.49f, 1.0f);
                        pathBuilder.h(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f);
                        pathBuilder.m(-0.38f, -2.65f);
                        pathBuilder.g(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f);
                        pathBuilder.k(-4.0f);
                        pathBuilder.h(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f);
                        pathBuilder.m(-0.38f, 2.65f);
                        pathBuilder.h(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f);
                        pathBuilder.m(-2.49f, -1.0f);
                        pathBuilder.h(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f);
                        pathBuilder.h(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f);
                        pathBuilder.m(-2.0f, 3.46f);
                        pathBuilder.h(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f);
                        pathBuilder.m(2.11f, 1.65f);
                        pathBuilder.h(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f);
                        pathBuilder.h(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f);
                        pathBuilder.m(-2.11f, 1.65f);
                        pathBuilder.h(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f);
                        pathBuilder.m(2.0f, 3.46f);
                        pathBuilder.h(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f);
                        pathBuilder.h(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f);
                        pathBuilder.m(2.49f, -1.0f);
                        pathBuilder.h(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f);
                        pathBuilder.m(0.38f, 2.65f);
                        pathBuilder.h(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f);
                        pathBuilder.k(4.0f);
                        pathBuilder.h(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f);
                        pathBuilder.m(0.38f, -2.65f);
                        pathBuilder.h(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f);
                        pathBuilder.m(2.49f, 1.0f);
                        pathBuilder.h(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f);
                        pathBuilder.h(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f);
                        pathBuilder.m(2.0f, -3.46f);
                        pathBuilder.h(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f);
                        pathBuilder.m(-2.11f, -1.65f);
                        pathBuilder.f();
                        // Second segment, starting at 17.45,11.27 and closed by f before the next
                        // n.
                        pathBuilder.n(17.45f, 11.27f);
                        pathBuilder.h(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f);
                        pathBuilder.h(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f);
                        pathBuilder.m(-0.14f, 1.13f);
                        pathBuilder.m(0.89f, 0.7f);
                        pathBuilder.m(1.08f, 0.84f);
                        pathBuilder.m(-0.7f, 1.21f);
                        pathBuilder.m(-1.27f, -0.51f);
                        pathBuilder.m(-1.04f, -0.42f);
                        pathBuilder.m(-0.9f, 0.68f);
                        pathBuilder.h(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f);
                        pathBuilder.m(-1.06f, 0.43f);
                        pathBuilder.m(-0.16f, 1.13f);
                        pathBuilder.m(-0.2f, 1.35f);
                        pathBuilder.k(-1.4f);
                        pathBuilder.m(-0.19f, -1.35f);
                        pathBuilder.m(-0.16f, -1.13f);
                        pathBuilder.m(-1.06f, -0.43f);
                        pathBuilder.h(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f);
                        pathBuilder.m(-0.91f, -0.7f);
                        pathBuilder.m(-1.06f, 0.43f);
                        pathBuilder.m(-1.27f, 0.51f);
                        pathBuilder.m(-0.7f, -1.21f);
                        pathBuilder.m(1.08f, -0.84f);
                        pathBuilder.m(0.89f, -0.7f);
                        pathBuilder.m(-0.14f, -1.13f);
                        pathBuilder.h(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f);
                        pathBuilder.q(0.02f, -0.43f, 0.05f, -0.73f);
                        pathBuilder.m(0.14f, -1.13f);
                        pathBuilder.m(-0.89f, -0.7f);
                        pathBuilder.m(-1.08f, -0.84f);
                        pathBuilder.m(0.7f, -1.21f);
                        pathBuilder.m(1.27f, 0.51f);
                        pathBuilder.m(1.04f, 0.42f);
                        pathBuilder.m(0.9f, -0.68f);
                        pathBuilder.h(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f);
                        pathBuilder.m(1.06f, -0.43f);
                        pathBuilder.m(0.16f, -1.13f);
                        pathBuilder.m(0.2f, -1.35f);
                        pathBuilder.k(1.39f);
                        pathBuilder.m(0.19f, 1.35f);
                        pathBuilder.m(0.16f, 1.13f);
                        pathBuilder.m(1.06f, 0.43f);
                        pathBuilder.h(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f);
                        pathBuilder.m(0.91f, 0.7f);
                        pathBuilder.m(1.06f, -0.43f);
                        pathBuilder.m(1.27f, -0.51f);
                        pathBuilder.m(0.7f, 1.21f);
                        pathBuilder.m(-1.07f, 0.85f);
                        pathBuilder.m(-0.89f, 0.7f);
                        pathBuilder.m(0.14f, 1.13f);
                        pathBuilder.f();
                        // Third and fourth segments, starting at 12,8 and 12,14, each closed by f
                        // before the next begins.
                        pathBuilder.n(12.0f, 8.0f);
                        pathBuilder.h(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f);
                        pathBuilder.q(1.79f, 4.0f, 4.0f, 4.0f);
                        pathBuilder.q(4.0f, -1.79f, 4.0f, -4.0f);
                        pathBuilder.q(-1.79f, -4.0f, -4.0f, -4.0f);
                        pathBuilder.f();
                        pathBuilder.n(12.0f, 14.0f);
                        pathBuilder.h(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
                        pathBuilder.q(0.9f, -2.0f, 2.0f, -2.0f);
                        pathBuilder.q(2.0f, 0.9f, 2.0f, 2.0f);
                        pathBuilder.q(-0.9f, 2.0f, -2.0f, 2.0f);
                        pathBuilder.f();
                        // The recorded data in pathBuilder.a and the brush go to the builder, then
                        // b() yields the icon that is cached and drawn.
                        c1.e_2.a(iconBuilder, pathBuilder.a, brush);
                        c1.f_2 built = iconBuilder.b();
                        // The cache is written before drawing, so this first call and every later
                        // one draw the same instance.
                        CardContent.settingsIcon = built;
                        settingsIcon = built;
                    }
                    // The icon, cached or just built, is drawn with "Innstillinger", the same word
                    // case 7 shows as text.
                    A0.a2_2.a(settingsIcon, "Innstillinger", null, 0L, composer, 48, 12);
                }
                return unit;
            case 7:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Innstillinger", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 8:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Navn p\u00e5 gruppen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 9:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Beskrivelse (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 10:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    // Same icon as case 5, with "Avslå" as the string argument.
                    A0.a2_2.a(CoroutineRunner.getIcon(), "Avsl\u00e5", null, 0L, composer, 48, 12);
                }
                return unit;
            case 11:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Resultat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            // Reached by index 12 (CommentPlaceholder) and by any index outside 0 to 12.
            default:
                if (((((Number) changedObj).intValue() & 3) == 2 && composer.B())) {
                    composer.P();
                } else {
                    A0.Z4_2.b("Kommentar (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
        }
    }
}

/*
 * Supplies the fixed labels, placeholders and icons of the challenge screens as composable
 * content, with one shared instance per kind created in the static block. invoke receives a
 * composer and a changed mask, applies one skip test common to every kind, and otherwise emits a
 * single text or icon call whose arguments are literals. Kind 0 builds its camera-switch vector on
 * first use and stores it in ChallengeScreens.cachedIconB, so later calls reuse that object; the
 * other icon kinds take theirs from getter methods in other classes. No instance holds any state
 * beyond kind, so one instance serves every caller.
 */
package app.melnevan.ui;

import java.util.ArrayList;

// Composable content for text labels and icons, chosen by kind.
public final class UiTextLambdas implements v5.Function2 {

    /**
     * Thirty shared instances, one per kind 0 to 29, assigned in the static block in this same
     * order; ComposableSingletons2.tertiaryLambda wraps this kind-0 one.
     */
    public static final UiTextLambdas switchCameraLambda;
    public static final UiTextLambdas placeLabel;
    public static final UiTextLambdas titleLabel;
    public static final UiTextLambdas prizeExampleLabel;
    public static final UiTextLambdas descriptionLabel;
    public static final UiTextLambdas prizeDescriptionLabel;
    public static final UiTextLambdas sponsorLabel;
    public static final UiTextLambdas prizesHeader;
    public static final UiTextLambdas removePrizeTitle;
    public static final UiTextLambdas reportDetailsLabel;
    public static final UiTextLambdas nicknameLabel;
    public static final UiTextLambdas joinTitle;
    public static final UiTextLambdas newChallengeIcon;
    public static final UiTextLambdas choosePeriodTitle;
    public static final UiTextLambdas addCustomLabel;
    public static final UiTextLambdas deleteChallengeIcon;
    public static final UiTextLambdas reportChallengeIcon;
    public static final UiTextLambdas deleteAttemptIcon;
    public static final UiTextLambdas deleteChallengeTitle;
    public static final UiTextLambdas deleteChallengeMessage;
    public static final UiTextLambdas minutesLabel;
    public static final UiTextLambdas secondsLabel;
    public static final UiTextLambdas hundredthsLabel;
    public static final UiTextLambdas resultLabel;
    public static final UiTextLambdas commentLabel;
    public static final UiTextLambdas challengeTitleLabel;
    public static final UiTextLambdas rulesLabel;
    public static final UiTextLambdas unitLabel;
    public static final UiTextLambdas wallPostPlaceholder;
    public static final UiTextLambdas reportPostIcon;

    /**
     * Fixed at construction; selects the branch of invoke, with 29 and any value outside 0 to 28
     * reaching the default icon branch.
     */
    public final int kind;

    public UiTextLambdas(int kind) {
        this.kind = kind;
    }

    /**
     * p1 must be an E0.Composer and p2 a Number, or the casts fail; the result is always
     * i5.Unit.a.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        final i5.Unit unit = i5.Unit.a;
        switch (kind) {
            case 0: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                // Draws unless the low two bits of changed equal 2 and composer.B() returns true,
                // in which case composer.P() is called instead; example: changed 6 gives 6 & 3 =
                // 2, so B() decides, while changed 1 gives 1 and this branch always draws.
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    c1.ImageVector icon;
                    // Build the icon once and cache it
                    if (((icon = ChallengeScreens.cachedIconB) == null)) {
                        // Besides the name, the four 24s give a 24 by 24 size and viewport, so
                        // every coordinate below lies on a 24-unit grid.
                        final c1.ImageVector.Builder builder = new c1.ImageVector.Builder("Outlined.Cameraswitch", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = c1.H_2.a;
                        // Each of the four sub-paths gets its own SolidColor, all built from the
                        // same X0.r_2.b colour.
                        final X0.SolidColor fill = new X0.SolidColor(X0.r_2.b);
                        // The coordinates fed to this builder, starting at 16,7 and again at
                        // 16,15, lie inside the 24-unit viewport; its node list, pathBuilder.a,
                        // becomes the first sub-path handed to Builder.a.
                        final c1.PathBuilder pathBuilder = new c1.PathBuilder(0);
                        pathBuilder.n(16.0f, 7.0f);
                        pathBuilder.k(-1.0f);
                        pathBuilder.m(-1.0f, -1.0f);
                        pathBuilder.k(-4.0f);
                        pathBuilder.l(9.0f, 7.0f);
                        pathBuilder.j(8.0f);
                        pathBuilder.g(6.9f, 7.0f, 6.0f, 7.9f, 6.0f, 9.0f);
                        pathBuilder.s(6.0f);
                        pathBuilder.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.k(8.0f);
                        pathBuilder.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.r(9.0f);
                        pathBuilder.g(18.0f, 7.9f, 17.1f, 7.0f, 16.0f, 7.0f);
                        pathBuilder.f();
                        pathBuilder.n(16.0f, 15.0f);
                        pathBuilder.j(8.0f);
                        pathBuilder.r(9.0f);
                        pathBuilder.k(1.83f);
                        pathBuilder.m(1.0f, -1.0f);
                        pathBuilder.k(2.34f);
                        pathBuilder.m(1.0f, 1.0f);
                        pathBuilder.j(16.0f);
                        pathBuilder.r(15.0f);
                        pathBuilder.f();
                        c1.ImageVector.Builder.a(builder, pathBuilder.a, fill);
                        final X0.SolidColor circleFill = new X0.SolidColor(X0.r_2.b);
                        // An initial capacity of 32 exceeds the four nodes added, so the list
                        // never has to grow.
                        final ArrayList circleNodes = new ArrayList(0x20);
                        // MoveTo 12,12 then RelativeMoveTo -2,0 puts the pen at 10,12; two
                        // radius-2 arcs of +4 and -4 go to 14,12 and back, tracing a full circle
                        // of radius 2 centred on 12,12.
                        circleNodes.add(new c1.MoveTo(12f, 12f));
                        circleNodes.add(new c1.RelativeMoveTo(-2f, 0f));
                        circleNodes.add(new c1.RelativeArcTo(2f, 2f, 0f, true, true, 4f, 0f));
                        circleNodes.add(new c1.RelativeArcTo(2f, 2f, 0f, true, true, -4f, 0f));
                        c1.ImageVector.Builder.a(builder, circleNodes, circleFill);
                        final X0.SolidColor upperFill = new X0.SolidColor(X0.r_2.b);
                        final ArrayList upperNodes = new ArrayList(0x20);
                        // From 8.57,0.52 to 13.05,5, then +1.41,-1.41 to 14.46,3.59 and
                        // -1.54,-1.54 to 12.92,2.05, a curve out to 22,11, +2 across to 24,11, and
                        // a curve back to the starting point before closing.
                        upperNodes.add(new c1.MoveTo(8.57f, 0.52f));
                        upperNodes.add(new c1.LineTo(13.05f, 5f));
                        upperNodes.add(new c1.RelativeLineTo(1.41f, -1.41f));
                        upperNodes.add(new c1.RelativeLineTo(-1.54f, -1.54f));
                        upperNodes.add(new c1.CurveTo(17.7f, 2.46f, 21.53f, 6.24f, 22f, 11f));
                        upperNodes.add(new c1.RelativeHorizontalTo(2f));
                        upperNodes.add(new c1.CurveTo(23.36f, 3.3f, 15.79f, -1.67f, 8.57f, 0.52f));
                        // c1.Close.c is a single shared object, added to both arrow lists rather
                        // than created twice.
                        final c1.Close close = c1.Close.c;
                        upperNodes.add(close);
                        c1.ImageVector.Builder.a(builder, upperNodes, upperFill);
                        final X0.SolidColor lowerFill = new X0.SolidColor(X0.r_2.b);
                        final ArrayList lowerNodes = new ArrayList(0x20);
                        // From 9.54,20.41, +1.54,+1.54 to 11.08,21.95, a curve to 2,13, across to
                        // 0,13, a relative curve ending +15.43,+10.48 at 15.43,23.48, then lines
                        // to 10.95,19 and back to 9.54,20.41.
                        lowerNodes.add(new c1.MoveTo(9.54f, 20.41f));
                        lowerNodes.add(new c1.RelativeLineTo(1.54f, 1.54f));
                        lowerNodes.add(new c1.CurveTo(6.3f, 21.54f, 2.47f, 17.76f, 2f, 13f));
                        lowerNodes.add(new c1.HorizontalTo(0f));
                        lowerNodes.add(new c1.RelativeCurveTo(0.64f, 7.7f, 8.21f, 12.67f, 15.43f, 10.48f));
                        lowerNodes.add(new c1.LineTo(10.95f, 19f));
                        lowerNodes.add(new c1.LineTo(9.54f, 20.41f));
                        lowerNodes.add(close);
                        c1.ImageVector.Builder.a(builder, lowerNodes, lowerFill);
                        // builder.b() returns the ImageVector; storing it in the static
                        // ChallengeScreens.cachedIconB makes the null check above skip this whole
                        // construction on later calls.
                        icon = builder.b();
                        ChallengeScreens.cachedIconB = icon;
                    }
                    // Passes the literal content description and the colour X0.r_2.c; the cached
                    // icon is drawn on every non-skipped call, the first one included.
                    A0.IconKt.a(icon, "Bytt kamera", null, X0.r_2.c, composer, 0xC30, 0x4);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 1: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 1, placeLabel; changed is used only in the skip test and is not
                    // forwarded, since the call always gets 0x6 and 0x1FFFE, the pair shared by
                    // every plain text kind except 13.
                    A0.TextKt.b("Plass", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 2: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 2, titleLabel, draws the same literal as kind 25, challengeTitleLabel;
                    // editing one string leaves the other unchanged.
                    A0.TextKt.b("Tittel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 3: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 3, prizeExampleLabel: the amount is fixed inside the literal and is not
                    // taken from any prize data.
                    A0.TextKt.b("Gavekort på 500 kr", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 4: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 4, descriptionLabel; kind 26 has its own, longer literal for the rules
                    // field.
                    A0.TextKt.b("Beskrivelse", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 5: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 5, prizeDescriptionLabel, a fixed hint sentence rendered as it stands.
                    A0.TextKt.b("Hva premien er og hvordan vinneren får den", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 6: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 6, sponsorLabel; the literal itself marks the field as optional, and no
                    // flag for that is passed.
                    A0.TextKt.b("Sponset av (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 7: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.TextKt.b("\uD83C\uDF81 Premier", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 8: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 8, removePrizeTitle, a question shown as a title.
                    A0.TextKt.b("Fjerne premien?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 9: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 9, reportDetailsLabel, an optional-field hint like kinds 6, 24 and 26.
                    A0.TextKt.b("Mer om hva som er galt (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 10: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 10, nicknameLabel, a one-word literal.
                    A0.TextKt.b("Kallenavn", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 11: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 11, joinTitle, a short question literal.
                    A0.TextKt.b("Bli med?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 12: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 12, newChallengeIcon: the icon comes from
                    // app.camera.ChallengeScreensKt.getAddIcon on every call, with colour 0L and
                    // trailing 0x30 and 0xC, the pattern kinds 15 to 17 share.
                    A0.IconKt.a(app.camera.ChallengeScreensKt.getAddIcon(), "Ny utfordring", null, 0L, composer, 0x30, 0xC);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 13: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 13, choosePeriodTitle, is the only text kind with a second argument,
                    // built by layout.a_2.h from Q0.m_2.a and 16, and the only one passing 0x36
                    // and 0x1FFFC.
                    A0.TextKt.b("Velg periode", androidx.compose.foundation.layout.a_2.h(Q0.m_2.a, 16), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x36, 0, 0x1FFFC);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 14: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 14, addCustomLabel: the plus sign is part of the literal, not a
                    // separate icon.
                    A0.TextKt.b("+ Legg til egen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 15: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 15, deleteChallengeIcon, and kind 17, deleteAttemptIcon, use the same
                    // CameraRecordKt.getDeleteIcon vector and differ only in content description.
                    A0.IconKt.a(app.camera.CameraRecordKt.getDeleteIcon(), "Slett utfordringen", null, 0L, composer, 0x30, 0xC);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 16: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 16, reportChallengeIcon, uses ChallengeScreens.getFlagIcon, the same
                    // vector as the default report-post branch.
                    A0.IconKt.a(ChallengeScreens.getFlagIcon(), "Rapporter utfordringen", null, 0L, composer, 0x30, 0xC);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 17: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.IconKt.a(app.camera.CameraRecordKt.getDeleteIcon(), "Slett forsøket", null, 0L, composer, 0x30, 0xC);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 18: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 18, deleteChallengeTitle; its warning text is the separate kind 19,
                    // deleteChallengeMessage.
                    A0.TextKt.b("Slette utfordringen?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 19: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.TextKt.b("Alle forsøk og bilder i utfordringen slettes, også andres.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 20: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kinds 20, 21 and 22 are the suffixes minutesLabel, secondsLabel and
                    // hundredthsLabel, each a short literal.
                    A0.TextKt.b("min", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 21: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.TextKt.b("sek", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 22: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.TextKt.b("1/100", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 23: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 23, resultLabel, a one-word literal.
                    A0.TextKt.b("Resultat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 24: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 24, commentLabel, the optional comment field hint.
                    A0.TextKt.b("Kommentar (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 25: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    A0.TextKt.b("Tittel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 26: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 26, rulesLabel, the longer counterpart of kind 4.
                    A0.TextKt.b("Beskrivelse og regler (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 27: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 27, unitLabel, a one-word literal.
                    A0.TextKt.b("Enhet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 28: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Kind 28, wallPostPlaceholder: the literal mentions the @name syntax, but
                    // this branch only shows text and does no mention handling.
                    A0.TextKt.b("Skriv noe på veggen … @navn varsler noen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6, 0, 0x1FFFE);
                } else {
                    composer.P();
                }
                return unit;
            }
            default: {
                final E0.Composer composer = (E0.Composer) p1;
                final int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.B()) {
                    // Reached by kind 29, reportPostIcon, and any kind outside 0 to 28: the flag
                    // icon is tinted with the s field of the A0.u0_2 that composer.k returns for
                    // A0.w0.a, with trailing 0x4 instead of 0xC.
                    A0.IconKt.a(ChallengeScreens.getFlagIcon(), "Rapporter innlegget", null, ((A0.u0_2) composer.k(A0.w0.a)).s, composer, 0x30, 0x4);
                } else {
                    composer.P();
                }
                return unit;
            }
        }
    }

    static {
        switchCameraLambda = new UiTextLambdas(0);
        placeLabel = new UiTextLambdas(1);
        titleLabel = new UiTextLambdas(2);
        prizeExampleLabel = new UiTextLambdas(3);
        descriptionLabel = new UiTextLambdas(4);
        prizeDescriptionLabel = new UiTextLambdas(5);
        sponsorLabel = new UiTextLambdas(6);
        prizesHeader = new UiTextLambdas(7);
        removePrizeTitle = new UiTextLambdas(8);
        reportDetailsLabel = new UiTextLambdas(9);
        nicknameLabel = new UiTextLambdas(10);
        joinTitle = new UiTextLambdas(11);
        newChallengeIcon = new UiTextLambdas(12);
        choosePeriodTitle = new UiTextLambdas(13);
        addCustomLabel = new UiTextLambdas(14);
        deleteChallengeIcon = new UiTextLambdas(15);
        reportChallengeIcon = new UiTextLambdas(16);
        deleteAttemptIcon = new UiTextLambdas(17);
        deleteChallengeTitle = new UiTextLambdas(18);
        deleteChallengeMessage = new UiTextLambdas(19);
        minutesLabel = new UiTextLambdas(20);
        secondsLabel = new UiTextLambdas(21);
        hundredthsLabel = new UiTextLambdas(22);
        resultLabel = new UiTextLambdas(23);
        commentLabel = new UiTextLambdas(24);
        challengeTitleLabel = new UiTextLambdas(25);
        rulesLabel = new UiTextLambdas(26);
        unitLabel = new UiTextLambdas(27);
        wallPostPlaceholder = new UiTextLambdas(28);
        reportPostIcon = new UiTextLambdas(29);
    }
}

/*
 * One two-argument callback class behind thirty preset static instances, each fixed to a case by
 * its index. Each case casts the first argument to a composer and either skips work or emits one
 * fixed piece of content into it. Twenty cases hand a fixed string to A0.Z4_2.b, five hand an
 * image to A0.a2_2.a, three call whole screen functions, and two emit nothing. Every case returns
 * i5.x_2.a.
 */
package app.melnevan.ui;

public final class ScreenContentLambda implements v5.e_2 {
    /**
     * Each static instance fixes one index from 0 to 29. The field name is a label only; what is
     * emitted is set by the matching case in invoke.
     */
    public static final ScreenContentLambda searchPlace = new ScreenContentLambda(0);
    public static final ScreenContentLambda joinAsk = new ScreenContentLambda(1);
    public static final ScreenContentLambda allowAlways = new ScreenContentLambda(2);
    public static final ScreenContentLambda locationConsent = new ScreenContentLambda(3);
    public static final ScreenContentLambda leaveAsk = new ScreenContentLambda(4);
    public static final ScreenContentLambda tracksDeleted = new ScreenContentLambda(5);
    public static final ScreenContentLambda addressExample = new ScreenContentLambda(6);
    public static final ScreenContentLambda searchButton = new ScreenContentLambda(7);
    public static final ScreenContentLambda newChallenge = new ScreenContentLambda(8);
    public static final ScreenContentLambda allFilter = new ScreenContentLambda(9);
    public static final ScreenContentLambda friendsAndGroups = new ScreenContentLambda(10);
    public static final ScreenContentLambda emptyActionA = new ScreenContentLambda(11);
    public static final ScreenContentLambda results = new ScreenContentLambda(12);
    public static final ScreenContentLambda commentOptional = new ScreenContentLambda(13);
    public static final ScreenContentLambda cancelTracking = new ScreenContentLambda(14);
    public static final ScreenContentLambda trackNotSaved = new ScreenContentLambda(15);
    public static final ScreenContentLambda emptyActionB = new ScreenContentLambda(16);
    public static final ScreenContentLambda deleteUserAsk = new ScreenContentLambda(17);
    public static final ScreenContentLambda deleteWarning = new ScreenContentLambda(18);
    public static final ScreenContentLambda phoneNumber = new ScreenContentLambda(19);
    /**
     * backButton (20) and backButtonWide (29) use the same image getter and description, but reach
     * A0.a2_2.a with different trailing arguments.
     */
    public static final ScreenContentLambda backButton = new ScreenContentLambda(20);
    public static final ScreenContentLambda nameLabel = new ScreenContentLambda(21);
    public static final ScreenContentLambda usernameLabel = new ScreenContentLambda(22);
    public static final ScreenContentLambda inviteCodeAsk = new ScreenContentLambda(23);
    public static final ScreenContentLambda searchByNameOrNumber = new ScreenContentLambda(24);
    public static final ScreenContentLambda searchNewButton = new ScreenContentLambda(25);
    public static final ScreenContentLambda clearAction = new ScreenContentLambda(26);
    public static final ScreenContentLambda resetAction = new ScreenContentLambda(27);
    public static final ScreenContentLambda noteAction = new ScreenContentLambda(28);
    public static final ScreenContentLambda backButtonWide = new ScreenContentLambda(29);
    /**
     * Selects the case in invoke. Any index other than 0 to 28 takes the default branch, the same
     * one used by 29.
     */
    public final int index;

    /**
     * The constructor is public, so instances with other indexes can be created, and they behave
     * like backButtonWide.
     */
    public ScreenContentLambda(int i) {
        super();
        // index is final, so each shared instance emits the same content on every invocation.
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                E0.p_2 composer = (E0.p_2) obj;
                // When the low two bits of the second argument equal 2 and composer.B() returns
                // true, only composer.P() runs. For example, 2 & 3 = 2 and 6 & 3 = 2 can take that
                // path, while 0 & 3 = 0 and 3 & 3 = 3 go to the else branch. Every case uses this
                // same test.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Every text case passes the string first and the composer fifteenth, followed
                    // by 6, 0 and 131070; all other arguments are null, zero or false. Only the
                    // string differs between these cases.
                    A0.Z4_2.b("Søk etter sted", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 1:
                E0.p_2 composer2 = (E0.p_2) obj;
                // Because && short-circuits, composer.B() is called only when the low bits equal
                // 2; with 1 & 3 = 1 it is never asked.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    A0.Z4_2.b("Bli med?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 2:
                E0.p_2 composer3 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    A0.Z4_2.b("Tillat hele tiden", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 3:
                E0.p_2 composer4 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    // Case 3 carries a full paragraph through the same call used for the short
                    // labels, with no extra arguments.
                    A0.Z4_2.b("For at besøkene skal telles når appen er lukket, må Melnevan få bruke posisjonen hele tiden. Velg «Tillat hele tiden» på neste side. Telefonen bruker lite strøm på dette; den bruker mobilnett og wifi, ikke GPS hele tiden.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 4:
                E0.p_2 composer5 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.P();
                } else {
                    A0.Z4_2.b("Meld deg av?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 5:
                E0.p_2 composer6 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    A0.Z4_2.b("Besøkene dine slettes, og telefonen slutter å følge med på stedet.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 6:
                E0.p_2 composer7 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.P();
                } else {
                    A0.Z4_2.b("F.eks. Oslo rådhus", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 7:
                E0.p_2 composer8 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.P();
                } else {
                    // Image cases pass an image, a description string, null, 0L, the composer, 48
                    // and 12. Case 7 gets its image from MelnevanScreensKt.getSearchIcon.
                    A0.a2_2.a(MelnevanScreensKt.getSearchIcon(), "Søk", null, 0L, composer8, 48, 12);
                }
                return i5.x_2.a;
            case 8:
                E0.p_2 composer9 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.B()) {
                    composer9.P();
                } else {
                    // Case 8 gets its image from v1.l_2.i, with the same trailing arguments as
                    // case 7.
                    A0.a2_2.a(v1.l_2.i(), "Ny utfordring", null, 0L, composer9, 48, 12);
                }
                return i5.x_2.a;
            case 9:
                E0.p_2 composer10 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.B()) {
                    composer10.P();
                } else {
                    A0.Z4_2.b("Alle", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 10:
                E0.p_2 composer11 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.B()) {
                    composer11.P();
                } else {
                    A0.Z4_2.b("Venner og grupper", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 11:
                E0.p_2 composer12 = (E0.p_2) obj;
                // Case 11 has no else branch, so when the skip test fails nothing is emitted at
                // all.
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.B()) {
                    composer12.P();
                }
                return i5.x_2.a;
            case 12:
                E0.p_2 composer13 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.B()) {
                    composer13.P();
                } else {
                    A0.Z4_2.b("Resultat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 13:
                E0.p_2 composer14 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.B()) {
                    composer14.P();
                } else {
                    A0.Z4_2.b("Kommentar (valgfritt)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 14:
                E0.p_2 composer15 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.B()) {
                    composer15.P();
                } else {
                    A0.Z4_2.b("Avbryte sporingen?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 15:
                E0.p_2 composer16 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.B()) {
                    composer16.P();
                } else {
                    A0.Z4_2.b("Sporet så langt blir ikke lagret.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 16:
                E0.p_2 composer17 = (E0.p_2) obj;
                // Case 16 is identical to case 11, so emptyActionA and emptyActionB behave the
                // same.
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.B()) {
                    composer17.P();
                }
                return i5.x_2.a;
            case 17:
                E0.p_2 composer18 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.B()) {
                    composer18.P();
                } else {
                    A0.Z4_2.b("Slette brukeren?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 18:
                E0.p_2 composer19 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.B()) {
                    composer19.P();
                } else {
                    A0.Z4_2.b("Venner, gruppemedlemskap, forsøk og profilen din slettes. Det kan ikke angres.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 19:
                E0.p_2 composer20 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.B()) {
                    composer20.P();
                } else {
                    A0.Z4_2.b("Telefonnummer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 20:
                E0.p_2 composer21 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer21.B()) {
                    composer21.P();
                } else {
                    // Case 20 uses the image getter v1.q_2.f, which the default branch also calls.
                    A0.a2_2.a(v1.q_2.f(), "Tilbake", null, 0L, composer21, 48, 12);
                }
                return i5.x_2.a;
            case 21:
                E0.p_2 composer22 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer22.B()) {
                    composer22.P();
                } else {
                    A0.Z4_2.b("Navn", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 22:
                E0.p_2 composer23 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer23.B()) {
                    composer23.P();
                } else {
                    A0.Z4_2.b("Brukernavn", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 23:
                E0.p_2 composer24 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer24.B()) {
                    composer24.P();
                } else {
                    A0.Z4_2.b("Har du en invitasjonskode?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 24:
                E0.p_2 composer25 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer25.B()) {
                    composer25.P();
                } else {
                    A0.Z4_2.b("Søk etter navn eller nummer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 131070);
                }
                return i5.x_2.a;
            case 25:
                E0.p_2 composer26 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer26.B()) {
                    composer26.P();
                } else {
                    // Case 25 passes the same search image as case 7, but null in place of a
                    // description string.
                    A0.a2_2.a(MelnevanScreensKt.getSearchIcon(), null, null, 0L, composer26, 48, 12);
                }
                return i5.x_2.a;
            case 26:
                E0.p_2 composer27 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer27.B()) {
                    composer27.P();
                } else {
                    // clearAction calls MelnevanScreensKt.loginScreen with 0 and the composer, so
                    // it emits whatever that function emits rather than a single element.
                    MelnevanScreensKt.loginScreen(0, composer27);
                }
                return i5.x_2.a;
            case 27:
                E0.p_2 composer28 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer28.B()) {
                    composer28.P();
                } else {
                    // resetAction calls MelnevanScreensKt.createUserScreen with the same 0 and
                    // composer.
                    MelnevanScreensKt.createUserScreen(0, composer28);
                }
                return i5.x_2.a;
            case 28:
                E0.p_2 composer29 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer29.B()) {
                    composer29.P();
                } else {
                    // noteAction calls PrivacySettingsScreens.consentScreen with the same 0 and
                    // composer.
                    PrivacySettingsScreens.consentScreen(0, composer29);
                }
                return i5.x_2.a;
            // Covers index 29 and any index not named by another case.
            default:
                E0.p_2 composer30 = (E0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer30.B()) {
                    composer30.P();
                } else {
                    // Compared with case 20, this call passes X0.r_2.c where case 20 passes 0L,
                    // and 3120 and 4 in place of 48 and 12.
                    A0.a2_2.a(v1.q_2.f(), "Tilbake", null, X0.r_2.c, composer30, 3120, 4);
                }
                return i5.x_2.a;
        }
    }
}

/*
 * Nine static M0.b_2 holders built once during static initialisation, each from a fixed int, a
 * lambda and false. Most wrap ChallengeComposables2 buttons, while themeKeyLabel and themeKeyHint
 * wrap UiTextLambdas labels and themeKeyTitle wraps ComposableSingletons.sendReportButton.
 */
package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysC {

    /**
     * The name follows a theme role, but the wrapped content is the lambda passed here, a
     * send-report button.
     */
    public static final M0.b_2 themeKeyTitle =
        new M0.b_2(1012866597, ComposableSingletons.sendReportButton, false);

    public static final M0.b_2 themeKeyBody =
        new M0.b_2(-1037542301, ChallengeComposables2.ActionButton, false);

    public static final M0.b_2 themeKeyLabel =
        new M0.b_2(-642574835, UiTextLambdas.wrongDetailsLabel, false);

    public static final M0.b_2 themeKeyCaption =
        new M0.b_2(-739383829, ChallengeComposables2.ContinueButton, false);

    public static final M0.b_2 themeKeyButton =
        new M0.b_2(589188856, ChallengeComposables2.LogOutButton, false);

    public static final M0.b_2 themeKeyLink =
        new M0.b_2(553709414, ChallengeComposables2.ReadTermsButton, false);

    public static final M0.b_2 themeKeyChip =
        new M0.b_2(-540343985, ChallengeComposables2.PrivacyButton, false);

    public static final M0.b_2 themeKeyTag =
        new M0.b_2(-1676841497, ChallengeComposables2.RevokeButton, false);

    public static final M0.b_2 themeKeyHint =
        new M0.b_2(1607107608, UiTextLambdas.nicknameLabel, false);

}

/*
 * Seven static M0.b_2 holders created once during static initialisation. Six wrap
 * ChallengeComposables2 button lambdas and themeKeyBadge wraps the UiTextLambdas.joinLabel text,
 * each with a fixed int key and false.
 */
package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysE {

    /**
     * The size words in these names do not match the content; themeKeyTileSmall holds
     * OpenHealthConnectButton.
     */
    public static final M0.b_2 themeKeyTileSmall =
        new M0.b_2(85553215, ChallengeComposables2.OpenHealthConnectButton, false);

    public static final M0.b_2 themeKeyTileMedium =
        new M0.b_2(-274503229, ChallengeComposables2.JoinButton, false);

    public static final M0.b_2 themeKeyTileLarge =
        new M0.b_2(-1010149064, ChallengeComposables2.UpdateButton, false);

    public static final M0.b_2 themeKeyIconSmall =
        new M0.b_2(589393468, ChallengeComposables2.ChallengeOutlinedButton, false);

    public static final M0.b_2 themeKeyIconMedium =
        new M0.b_2(329861824, ChallengeComposables2.JoinTextButton, false);

    public static final M0.b_2 themeKeyIconLarge =
        new M0.b_2(-1317501118, ChallengeComposables2.CancelDialogButton, false);

    public static final M0.b_2 themeKeyBadge =
        new M0.b_2(-1683477753, UiTextLambdas.joinLabel, false);

}

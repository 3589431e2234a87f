/*
 * Seventeen static M0.b_2 values, each built from a fixed int key, a lambda from
 * ComposableSingletons or UiTextLambdas, and false; they are created once during static
 * initialisation and shared by every caller. The field names refer to theme roles, but each value
 * wraps a button or label lambda, for example themeKeyOnSurface wraps closeButton.
 */
package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysB {

    /**
     * The integer keys are fixed literals; changing one gives different keying for the same
     * content.
     */
    public static final M0.b_2 themeKeyOnSurface =
        new M0.b_2(1615128940, ComposableSingletons.closeButton, false);

    public static final M0.b_2 themeKeySurface =
        new M0.b_2(-938282001, ComposableSingletons.addPrizeButton, false);

    /**
     * Unlike its neighbours, this one wraps a UiTextLambdas label rather than a
     * ComposableSingletons button.
     */
    public static final M0.b_2 themeKeyCard =
        new M0.b_2(-668855803, UiTextLambdas.prizesLabel, false);

    public static final M0.b_2 themeKeyDivider =
        new M0.b_2(-1794312977, ComposableSingletons.editButton, false);

    public static final M0.b_2 themeKeyError =
        new M0.b_2(-718640872, ComposableSingletons.removeButton, false);

    public static final M0.b_2 themeKeyWarning =
        new M0.b_2(-777819521, ComposableSingletons.readRulesButton, false);

    public static final M0.b_2 themeKeySuccess =
        new M0.b_2(920539725, ComposableSingletons.removeUserButton, false);

    public static final M0.b_2 themeKeyInfo =
        new M0.b_2(-1002710705, ComposableSingletons.cancelDialogButton, false);

    /**
     * Wraps the removePrizeLabel text lambda, not a button.
     */
    public static final M0.b_2 themeKeyAccent =
        new M0.b_2(1431885652, UiTextLambdas.removePrizeLabel, false);

    public static final M0.b_2 themeKeyMuted =
        new M0.b_2(350686555, ComposableSingletons.saveTextButton, false);

    public static final M0.b_2 themeKeyHighlight =
        new M0.b_2(-1296676387, ComposableSingletons.cancelTextButton, false);

    /**
     * This field and the five after it all wrap UiTextLambdas labels.
     */
    public static final M0.b_2 themeKeyRoundedSmall =
        new M0.b_2(2136929907, UiTextLambdas.planLabel, false);

    public static final M0.b_2 themeKeyRoundedMedium =
        new M0.b_2(-1723227862, UiTextLambdas.titleLabel, false);

    public static final M0.b_2 themeKeyRoundedLarge =
        new M0.b_2(395823113, UiTextLambdas.giftCardLabel, false);

    public static final M0.b_2 themeKeySpacingSmall =
        new M0.b_2(-468445845, UiTextLambdas.descriptionLabel, false);

    public static final M0.b_2 themeKeySpacingMedium =
        new M0.b_2(1650605130, UiTextLambdas.prizeDetailsLabel, false);

    public static final M0.b_2 themeKeySpacingLarge =
        new M0.b_2(786336172, UiTextLambdas.sponsoredLabel, false);

}

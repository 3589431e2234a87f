package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysD {

    /**
     * Fixed key paired with RetryOutlinedButton.
     */
    public static final M0.b_2 themeKeyDanger =
        new M0.b_2(-1961606696, ChallengeComposables2.RetryOutlinedButton, false);

    public static final M0.b_2 themeKeyNeutral =
        new M0.b_2(890881178, ChallengeComposables2.SubmitButton, false);

}

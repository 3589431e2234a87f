package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysA {

    /**
     * Pairs the fixed key -727517820 with checkAgainButton; every holder in these classes passes
     * false.
     */
    public static final M0.b_2 themeKeyPrimary =
        new M0.b_2(-727517820, ComposableSingletons.checkAgainButton, false);

}

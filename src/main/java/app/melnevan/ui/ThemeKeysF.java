/*
 * Five static M0.b_2 holders, each pairing a fixed int key with a ChallengeComposables2 button
 * lambda and false, created once during static initialisation. The step numbers in the names carry
 * no order that the code enforces.
 */
package app.melnevan.ui;

/** Composable lambda holders keyed by their group hash. */
public abstract class ThemeKeysF {

    public static final M0.b_2 themeKeyStepOne =
        new M0.b_2(1161258219, ChallengeComposables2.RetryButton, false);

    public static final M0.b_2 themeKeyStepTwo =
        new M0.b_2(-1171296572, ChallengeComposables2.SubmitTextButton, false);

    public static final M0.b_2 themeKeyStepThree =
        new M0.b_2(-1994075381, ChallengeComposables2.StartButton, false);

    public static final M0.b_2 themeKeyStepFour =
        new M0.b_2(352823949, ChallengeComposables2.StartFilledButton, false);

    public static final M0.b_2 themeKeyStepFive =
        new M0.b_2(-36900328, ChallengeComposables2.StartPrimaryButton, false);

}

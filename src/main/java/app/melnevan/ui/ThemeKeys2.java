/*
 * Holds 37 shared M0.b_2 instances as static finals. Each is created once when the class is
 * initialized and then reused by any code reading the field. Every entry is built the same way: a
 * distinct int constant, a lambda taken from UiTextLambdas, ChallengeComposables2 or
 * GroupScreenLambdas, and false. The class is abstract and declares no instance members, so it
 * serves only as a holder for these fields.
 */
package app.melnevan.ui;

// Composable lambdas held as singletons
public abstract class ThemeKeys2 {
	/**
	 * No two entries share an int constant, and each field always pairs the same int with the same
	 * lambda. Keep both properties when adding or editing an entry.
	 */
	public static final M0.b_2 themeKeyA = new M0.b_2(1264434759, UiTextLambdas.newChallengeLabel, false);
	public static final M0.b_2 themeKeyB = new M0.b_2(7293299, ChallengeComposables2.PublicChallengesHeader, false);
	public static final M0.b_2 themeKeyC = new M0.b_2(1207378332, GroupScreenLambdas.challengedNotice, false);
	public static final M0.b_2 themeKeyD = new M0.b_2(357407350, GroupScreenLambdas.activeLabel, false);
	public static final M0.b_2 themeKeyE = new M0.b_2(646226740, GroupScreenLambdas.activeSpacer, false);
	/**
	 * The fields are initialized in declaration order. The first read of ThemeKeys2 therefore also
	 * triggers initialization of UiTextLambdas, ChallengeComposables2 and GroupScreenLambdas if
	 * they are not yet initialized.
	 */
	public static final M0.b_2 themeKeyF = new M0.b_2(-628750598, UiTextLambdas.titleFieldLabel, false);
	public static final M0.b_2 themeKeyG = new M0.b_2(-1968619805, UiTextLambdas.rulesLabel, false);
	public static final M0.b_2 themeKeyH = new M0.b_2(-907537176, UiTextLambdas.unitLabel, false);
	public static final M0.b_2 themeKeyI = new M0.b_2(169102746, GroupScreenLambdas.createChallengeButton, false);
	public static final M0.b_2 themeKeyJ = new M0.b_2(-1359919158, ChallengeComposables2.SelectButton, false);
	public static final M0.b_2 themeKeyK = new M0.b_2(-888562808, ChallengeComposables2.CancelLinkButton, false);
	public static final M0.b_2 themeKeyL = new M0.b_2(-1943924927, UiTextLambdas.selectPeriodLabel, false);
	public static final M0.b_2 themeKeyM = new M0.b_2(-1852010009, UiTextLambdas.addOwnLabel, false);
	public static final M0.b_2 themeKeyN = new M0.b_2(1540306275, ChallengeComposables2.AddButton, false);
	public static final M0.b_2 themeKeyO = new M0.b_2(-34364063, UiTextLambdas.deleteChallengeLabel, false);
	public static final M0.b_2 themeKeyP = new M0.b_2(-1533460456, UiTextLambdas.reportChallengeLabel, false);
	public static final M0.b_2 themeKeyQ = new M0.b_2(1951443910, ChallengeComposables2.ChallengeIconButton, false);
	public static final M0.b_2 themeKeyR = new M0.b_2(-1363052692, ChallengeComposables2.DeclineButton, false);
	public static final M0.b_2 themeKeyS = new M0.b_2(333308933, UiTextLambdas.deleteAttemptLabel, false);
	/**
	 * From here on, headers and buttons from ChallengeComposables2 are mixed with text labels. The
	 * letter in each field name follows declaration order only and says nothing about the lambda's
	 * role.
	 */
	public static final M0.b_2 themeKeyT = new M0.b_2(1517660751, ChallengeComposables2.WallHeader, false);
	public static final M0.b_2 themeKeyU = new M0.b_2(-892169239, ChallengeComposables2.GroupsHeader, false);
	public static final M0.b_2 themeKeyV = new M0.b_2(1368320661, ChallengeComposables2.ShareButton, false);
	public static final M0.b_2 themeKeyW = new M0.b_2(1903523153, ChallengeComposables2.ItemSpacer, false);
	public static final M0.b_2 themeKeyX = new M0.b_2(-1985342864, ChallengeComposables2.DeleteButton, false);
	public static final M0.b_2 themeKeyY = new M0.b_2(1216989230, GroupScreenLambdas.sectionLabel, false);
	public static final M0.b_2 themeKeyZ = new M0.b_2(583373321, UiTextLambdas.deleteChallengeQuestionLabel, false);
	public static final M0.b_2 themeKeyAA = new M0.b_2(-2110427928, UiTextLambdas.deleteWarningLabel, false);
	public static final M0.b_2 themeKeyAB = new M0.b_2(2100698894, GroupScreenLambdas.cancelDialogButtonLabel, false);
	public static final M0.b_2 themeKeyAC = new M0.b_2(2042018556, GroupScreenLambdas.cameraButton, false);
	public static final M0.b_2 themeKeyAD = new M0.b_2(-92640127, GroupScreenLambdas.galleryButton, false);
	/**
	 * The minutes, seconds and hundredths labels sit together in keys AE to AG. They are followed
	 * by the result and comment labels in AH and AI.
	 */
	public static final M0.b_2 themeKeyAE = new M0.b_2(319094073, UiTextLambdas.minutesLabel, false);
	public static final M0.b_2 themeKeyAF = new M0.b_2(-312582494, UiTextLambdas.secondsLabel, false);
	public static final M0.b_2 themeKeyAG = new M0.b_2(172054337, UiTextLambdas.hundredthsLabel, false);
	public static final M0.b_2 themeKeyAH = new M0.b_2(-1873028739, UiTextLambdas.resultLabel, false);
	public static final M0.b_2 themeKeyAI = new M0.b_2(-1799300936, UiTextLambdas.commentLabel, false);
	public static final M0.b_2 themeKeyAJ = new M0.b_2(-1988510088, GroupScreenLambdas.closeButtonLabel, false);
	/**
	 * AK is the last entry. A new key can follow it without touching earlier ones, since each
	 * field is built independently of the others.
	 */
	public static final M0.b_2 themeKeyAK = new M0.b_2(-828205573, GroupScreenLambdas.reportButtonLabel, false);
}

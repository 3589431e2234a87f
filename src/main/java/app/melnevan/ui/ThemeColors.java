/*
 * Holds seven M0.b_2 values, each built once at class initialization from an int key, a FriendsUi
 * or DialogLambda member, and false.
 */
package app.melnevan.ui;

public abstract class ThemeColors {
    public static final M0.b_2 colorPrimary;
    public static final M0.b_2 colorSecondary;
    public static final M0.b_2 colorSurface;
    public static final M0.b_2 colorBackground;
    public static final M0.b_2 colorError;
    public static final M0.b_2 colorOnPrimary;
    public static final M0.b_2 colorOutline;

    static {
        // The field names do not describe what is wrapped (colorPrimary takes
        // FriendsUi.videoPickerButton), so identify a field by its second argument.
        colorPrimary = new M0.b_2(-1583197872, FriendsUi.videoPickerButton, false);
        colorSecondary = new M0.b_2(1163554839, FriendsUi.useCroppedButton, false);
        colorSurface = new M0.b_2(-63972588, DialogLambda.ResultLabel, false);
        colorBackground = new M0.b_2(-199486308, DialogLambda.CommentPlaceholder, false);
        colorError = new M0.b_2(1805700210, FriendsUi.sendButton, false);
        colorOnPrimary = new M0.b_2(-196787857, FriendsUi.closeButton, false);
        colorOutline = new M0.b_2(1412913740, FriendsUi.reportButton, false);
    }
}

/*
 * Builds eight M0.b_2 instances once, in the static initializer. Each pairs a fixed integer key
 * with a shared lambda singleton from UiTextLambdas, GroupScreenLambdas or DialogLambda, and
 * passes false as the third argument.
 */
package app.melnevan.ui;

public abstract class ComposableLambdas {
    public static final M0.b_2 BodyLambda;
    public static final M0.b_2 DeleteDialogLambda;
    public static final M0.b_2 DrawerLambda;
    public static final M0.b_2 FabLambda;
    public static final M0.b_2 SettingsLambda;
    public static final M0.b_2 SheetLambda;
    public static final M0.b_2 SnackbarLambda;
    public static final M0.b_2 TopBarLambda;

    static {
        // Field names do not match the wrapped lambdas, so read the right-hand side. TopBarLambda
        // wraps wallHintLabel, and SettingsLambda wraps DialogLambda.DeletePostDialog, which draws
        // the delete-post question text.
        UiTextLambdas wallHintLabel = UiTextLambdas.wallHintLabel;
        TopBarLambda = new M0.b_2(623599854, wallHintLabel, false);
        GroupScreenLambdas publishButton = GroupScreenLambdas.publishButton;
        BodyLambda = new M0.b_2(1218079895, publishButton, false);
        UiTextLambdas reportPostLabel = UiTextLambdas.reportPostLabel;
        FabLambda = new M0.b_2(1529150624, reportPostLabel, false);
        GroupScreenLambdas deleteButtonLabel = GroupScreenLambdas.deleteButtonLabel;
        SnackbarLambda = new M0.b_2(-106392023, deleteButtonLabel, false);
        GroupScreenLambdas showOlderButton = GroupScreenLambdas.showOlderButton;
        DrawerLambda = new M0.b_2(-462638066, showOlderButton, false);
        GroupScreenLambdas deleteDialogButton = GroupScreenLambdas.deleteDialogButton;
        DeleteDialogLambda = new M0.b_2(191966946, deleteDialogButton, false);
        GroupScreenLambdas cancelActionLabel = GroupScreenLambdas.cancelActionLabel;
        SheetLambda = new M0.b_2(-514629660, cancelActionLabel, false);
        DialogLambda deletePostDialog = DialogLambda.DeletePostDialog;
        SettingsLambda = new M0.b_2(-1480423703, deletePostDialog, false);
    }
}

/*
 * Builds three static M0.b_2 values once at class load, each from a fixed integer key, a content
 * lambda held by another class and false.
 */
package app.melnevan.ui;

public abstract class ComposableSingletons2 {

    public static final M0.b_2 primaryLambda;
    public static final M0.b_2 secondaryLambda;
    public static final M0.b_2 tertiaryLambda;

    static {
        primaryLambda = new M0.b_2(-1117878819, PrimaryContentLambdas.primaryContent, false);
        secondaryLambda = new M0.b_2(136375366, SecondaryContentLambdas.secondaryContent, false);
        // Wraps UiTextLambdas.switchCameraLambda, the kind-0 camera-switch icon instance.
        tertiaryLambda = new M0.b_2(670093003, UiTextLambdas.switchCameraLambda, false);
    }
}

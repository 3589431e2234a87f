/*
 * Builds five M0.b_2 holders once at class load from a fixed int key, a lambda and false;
 * labelKeyA and labelKeyE take BodyLambdas entries, the other three ContentLambdas.
 */
package app.melnevan.ui;

public abstract class LabelKeys {
    public static final M0.b_2 labelKeyA;
    public static final M0.b_2 labelKeyB;
    public static final M0.b_2 labelKeyC;
    public static final M0.b_2 labelKeyD;
    public static final M0.b_2 labelKeyE;

    static {
        labelKeyA = new M0.b_2(1799466158, BodyLambdas.LABEL_A, false);
        labelKeyB = new M0.b_2(-306161519, ContentLambdas.LABEL_B, false);
        labelKeyC = new M0.b_2(-423798288, ContentLambdas.LABEL_C, false);
        labelKeyD = new M0.b_2(-541435057, ContentLambdas.LABEL_D, false);
        labelKeyE = new M0.b_2(1854479196, BodyLambdas.LABEL_E, false);
    }
}

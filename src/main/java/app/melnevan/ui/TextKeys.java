package app.melnevan.ui;

/**
 * Creates nine M0.b_2 holders at class load, each from a fixed int key, a lambda from
 * ContentLambdas or BodyLambdas, and false, shared through static final fields.
 */
public abstract class TextKeys {
    public static final M0.b_2 textKeyA;
    public static final M0.b_2 textKeyB;
    public static final M0.b_2 textKeyC;
    public static final M0.b_2 textKeyD;
    public static final M0.b_2 textKeyE;
    public static final M0.b_2 textKeyF;
    public static final M0.b_2 textKeyG;
    public static final M0.b_2 textKeyH;
    public static final M0.b_2 textKeyI;

    static {
        // Three lambdas come from ContentLambdas (A, C, D) and the other six from BodyLambdas; the
        // fields are assigned only here.
        textKeyA = new M0.b_2(1115148870, ContentLambdas.TEXT_A, false);
        textKeyB = new M0.b_2(-1509124452, BodyLambdas.TEXT_B, false);
        textKeyC = new M0.b_2(-1394564541, ContentLambdas.TEXT_C, false);
        textKeyD = new M0.b_2(291335394, ContentLambdas.TEXT_D, false);
        textKeyE = new M0.b_2(1332361593, BodyLambdas.TEXT_E, false);
        textKeyF = new M0.b_2(-1364922082, BodyLambdas.TEXT_F, false);
        textKeyG = new M0.b_2(1306438652, BodyLambdas.TEXT_G, false);
        textKeyH = new M0.b_2(1728043391, BodyLambdas.TEXT_H, false);
        textKeyI = new M0.b_2(-1791598190, BodyLambdas.TEXT_I, false);
    }
}

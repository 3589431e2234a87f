/*
 * Creates eighteen M0.b_2 holders once at class load, each combining a fixed int key, a lambda
 * from ContentLambdas, BodyLambdas or SectionLambdas, and false, and exposes them as static final
 * fields keyA to keyR.
 */
package app.melnevan.ui;

public abstract class ThemeKeys {
    public static final M0.b_2 keyA;
    public static final M0.b_2 keyB;
    public static final M0.b_2 keyC;
    public static final M0.b_2 keyD;
    public static final M0.b_2 keyE;
    public static final M0.b_2 keyF;
    public static final M0.b_2 keyG;
    public static final M0.b_2 keyH;
    public static final M0.b_2 keyI;
    public static final M0.b_2 keyJ;
    public static final M0.b_2 keyK;
    public static final M0.b_2 keyL;
    public static final M0.b_2 keyM;
    public static final M0.b_2 keyN;
    public static final M0.b_2 keyO;
    public static final M0.b_2 keyP;
    public static final M0.b_2 keyQ;
    public static final M0.b_2 keyR;

    static {
        // The fields are assigned only in this static block, so they are set before any other code
        // of the class can read them.
        keyA = new M0.b_2(-65232041, ContentLambdas.THEME_A, false);
        keyB = new M0.b_2(1567592185, ContentLambdas.THEME_B, false);
        keyC = new M0.b_2(291276734, BodyLambdas.THEME_C, false);
        keyD = new M0.b_2(2110147979, ContentLambdas.THEME_D, false);
        keyE = new M0.b_2(265811074, ContentLambdas.THEME_E, false);
        keyF = new M0.b_2(-627095839, BodyLambdas.THEME_F, false);
        keyG = new M0.b_2(-1904347666, BodyLambdas.THEME_G, false);
        // keyH through keyK are the only holders built from SectionLambdas; the other fourteen
        // split evenly, seven from ContentLambdas and seven from BodyLambdas.
        keyH = new M0.b_2(-1916921642, SectionLambdas.THEME_H, false);
        keyI = new M0.b_2(-304578291, SectionLambdas.THEME_I, false);
        keyJ = new M0.b_2(960357378, SectionLambdas.THEME_J, false);
        keyK = new M0.b_2(1577640013, SectionLambdas.THEME_K, false);
        keyL = new M0.b_2(716796981, BodyLambdas.THEME_L, false);
        keyM = new M0.b_2(-1701107085, BodyLambdas.THEME_M, false);
        keyN = new M0.b_2(-1313401458, ContentLambdas.THEME_N, false);
        keyO = new M0.b_2(-374869843, ContentLambdas.THEME_O, false);
        keyP = new M0.b_2(551315933, ContentLambdas.THEME_P, false);
        keyQ = new M0.b_2(762475335, BodyLambdas.THEME_Q, false);
        keyR = new M0.b_2(-1647173949, BodyLambdas.THEME_R, false);
    }
}

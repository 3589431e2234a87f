/*
 * Builds three M0.b_2 holders once at class load, each pairing a fixed int key with a BodyLambdas
 * entry and false.
 */
package app.melnevan.ui;

public abstract class ColorKeys {
    public static final M0.b_2 colorKeyA;
    public static final M0.b_2 colorKeyB;
    public static final M0.b_2 colorKeyC;

    static {
        colorKeyA = new M0.b_2(-208089994, BodyLambdas.COLOR_A, false);
        colorKeyB = new M0.b_2(80729396, BodyLambdas.COLOR_B, false);
        colorKeyC = new M0.b_2(369548786, BodyLambdas.COLOR_C, false);
    }
}

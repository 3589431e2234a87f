/*
 * The static initializer fills nine public static M0.b_2 fields once, when the class loads. Every
 * reader therefore shares the same instances. Each one receives a distinct constant int, a lambda
 * and false.
 */
package app.melnevan.ui;

// Keyed composable lambdas created once and shared
public abstract class ComposableSingletons1 {
public static final M0.b_2 lambda1;
public static final M0.b_2 lambda2;
public static final M0.b_2 lambda3;
public static final M0.b_2 lambda4;
public static final M0.b_2 lambda5;
public static final M0.b_2 lambda6;
public static final M0.b_2 lambda7;
public static final M0.b_2 lambda8;
public static final M0.b_2 lambda9;

static {
// lambda1, lambda3 and lambda4 wrap ContentLambdas entries. The other six wrap SlotLambdas
// entries, each from the field with the matching number.
lambda1 = new M0.b_2(-42570909, ContentLambdas.singletons1Lambda1, false);
lambda2 = new M0.b_2(94248119, SlotLambdas.singletons1Lambda2, false);
lambda3 = new M0.b_2(1550683818, ContentLambdas.singletons1Lambda3, false);
lambda4 = new M0.b_2(113278369, ContentLambdas.singletons1Lambda4, false);
lambda5 = new M0.b_2(-1602476818, SlotLambdas.singletons1Lambda5, false);
lambda6 = new M0.b_2(-400791596, SlotLambdas.singletons1Lambda6, false);
lambda7 = new M0.b_2(-1417260142, SlotLambdas.singletons1Lambda7, false);
lambda8 = new M0.b_2(1887571988, SlotLambdas.singletons1Lambda8, false);
lambda9 = new M0.b_2(-452236680, SlotLambdas.singletons1Lambda9, false);
}
}

/*
 * The static initializer fills thirteen public static M0.b_2 fields once, when the class loads.
 * Every reference to a field returns that same shared instance. Each one is built from its own
 * constant int, one lambda and false.
 */
package app.melnevan.ui;

// Keyed composable lambdas created once and shared
public abstract class ComposableSingletons4 {
public static final M0.b_2 lambda1;
public static final M0.b_2 lambda2;
public static final M0.b_2 lambda3;
public static final M0.b_2 lambda4;
public static final M0.b_2 lambda5;
public static final M0.b_2 lambda6;
public static final M0.b_2 lambda7;
public static final M0.b_2 lambda8;
public static final M0.b_2 lambda9;
public static final M0.b_2 lambda10;
public static final M0.b_2 lambda11;
public static final M0.b_2 lambda12;
public static final M0.b_2 lambda13;

static {
// lambda7, lambda8, lambda10 and lambda11 take their lambda from ContentLambdas. The other nine
// take it from SlotLambdas, always the entry with the same number.
lambda1 = new M0.b_2(-1610040706, SlotLambdas.singletons4Lambda1, false);
lambda2 = new M0.b_2(-243510474, SlotLambdas.singletons4Lambda2, false);
lambda3 = new M0.b_2(-1395309569, SlotLambdas.singletons4Lambda3, false);
lambda4 = new M0.b_2(-1697283108, SlotLambdas.singletons4Lambda4, false);
lambda5 = new M0.b_2(753591997, SlotLambdas.singletons4Lambda5, false);
lambda6 = new M0.b_2(1042411387, SlotLambdas.singletons4Lambda6, false);
lambda7 = new M0.b_2(-2112960298, ContentLambdas.singletons4Lambda7, false);
lambda8 = new M0.b_2(-1968550603, ContentLambdas.singletons4Lambda8, false);
lambda9 = new M0.b_2(1526149007, SlotLambdas.singletons4Lambda9, false);
lambda10 = new M0.b_2(-1467081480, ContentLambdas.singletons4Lambda10, false);
lambda11 = new M0.b_2(295460260, ContentLambdas.singletons4Lambda11, false);
lambda12 = new M0.b_2(-229535438, SlotLambdas.singletons4Lambda12, false);
// Renumbering a field here also means renaming the matching singletons4 entry it reads.
lambda13 = new M0.b_2(-1422316389, SlotLambdas.singletons4Lambda13, false);
}
}

/*
 * The static initializer fills nineteen public static M0.b_2 fields once, when the class loads.
 * Callers share these instances and never build their own. Each holder gets a distinct constant
 * int, a themeLambda entry with the same number, and false.
 */
package app.melnevan.ui;

// Keyed composable lambdas created once and shared
public abstract class DefaultTheme {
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
public static final M0.b_2 lambda14;
public static final M0.b_2 lambda15;
public static final M0.b_2 lambda16;
public static final M0.b_2 lambda17;
public static final M0.b_2 lambda18;
public static final M0.b_2 lambda19;

static {
// lambda1 to lambda3 come from ContentLambdas. lambda4 to lambda10 come from SlotLambdas.
lambda1 = new M0.b_2(-1211618832, ContentLambdas.themeLambda1, false);
lambda2 = new M0.b_2(-273087217, ContentLambdas.themeLambda2, false);
lambda3 = new M0.b_2(-786497584, ContentLambdas.themeLambda3, false);
lambda4 = new M0.b_2(-1367457481, SlotLambdas.themeLambda4, false);
lambda5 = new M0.b_2(291708599, SlotLambdas.themeLambda5, false);
lambda6 = new M0.b_2(845523259, SlotLambdas.themeLambda6, false);
lambda7 = new M0.b_2(140277748, SlotLambdas.themeLambda7, false);
lambda8 = new M0.b_2(1680067191, SlotLambdas.themeLambda8, false);
lambda9 = new M0.b_2(1266263416, SlotLambdas.themeLambda9, false);
lambda10 = new M0.b_2(227678842, SlotLambdas.themeLambda10, false);
// After lambda10 the source alternates. lambda11, lambda14, lambda15, lambda18 and lambda19 use
// ContentLambdas, and lambda12, lambda13, lambda16 and lambda17 use SlotLambdas.
lambda11 = new M0.b_2(812772223, ContentLambdas.themeLambda11, false);
lambda12 = new M0.b_2(695012183, SlotLambdas.themeLambda12, false);
lambda13 = new M0.b_2(-343572391, SlotLambdas.themeLambda13, false);
lambda14 = new M0.b_2(241520990, ContentLambdas.themeLambda14, false);
lambda15 = new M0.b_2(-277771297, ContentLambdas.themeLambda15, false);
lambda16 = new M0.b_2(123760950, SlotLambdas.themeLambda16, false);
lambda17 = new M0.b_2(-914823624, SlotLambdas.themeLambda17, false);
lambda18 = new M0.b_2(-329730243, ContentLambdas.themeLambda18, false);
// Eight of the nineteen come from ContentLambdas and eleven from SlotLambdas. Moving an entry
// between those classes means changing the source named on its line.
lambda19 = new M0.b_2(-849022530, ContentLambdas.themeLambda19, false);
}
}

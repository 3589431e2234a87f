package app.melnevan.ui;

// Keyed composable lambda created once and shared
public abstract class ComposableSingletons0 {
public static final M0.b_2 lambda1;

static {
// Assigned once at class initialization, so every use shares this same instance.
lambda1 = new M0.b_2(-1525748729, ContentLambdas.singletons0Lambda1, false);
}
}

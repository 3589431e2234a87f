/*
 * Captures an enabled flag, a click callback and a style, and on each invocation with a composer
 * renders ChallengeScreens2.radioOption with them; the constructor's flags argument is never
 * stored.
 */
package app.melnevan.ui;

public final class ActionBarContent implements v5.Function2 {
    public final boolean enabled;
    public final v5.Function0 onClick;
    public final M0.b_2 style;
    public ActionBarContent(boolean enabled, v5.Function0 onClick, M0.b_2 style, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.style = style;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        // The incoming changed value is only cast and checked; the flags passed on come from W
        // applied to the fixed value 385.
        int changedFlags = E0.d_2.W(385);
        ChallengeScreens2.radioOption(this.enabled, this.onClick, this.style, composer, changedFlags);
        return i5.Unit.INSTANCE;
    }
}

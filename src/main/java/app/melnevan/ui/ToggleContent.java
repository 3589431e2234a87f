/*
 * Function2 that draws PrivacySettingsScreens.termsCheckbox with a fixed flag and callback; the
 * composer is the first argument, the second is unboxed but unused, and E0.d_2.W always gets 49.
 */
package app.melnevan.ui;

import i5.Unit;

public final class ToggleContent implements v5.Function2 {
    public final boolean enabled;
    public final v5.Function1 callback;

    public ToggleContent(int i, v5.Function1 callback, boolean enabled) {
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        int updated = E0.d_2.W(49);
        PrivacySettingsScreens.termsCheckbox(enabled, callback, composer, updated);
        return Unit.INSTANCE;
    }
}

/*
 * Function0 that writes a fixed Premie into a MutableState each time it runs; both branches do the
 * same, so kind has no effect.
 */
package app.melnevan.ui;

import app.melnevan.Premie;

import java.util.LinkedHashMap;

public final class PremieSetter implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState premieState;
    public final Premie premie;

    /**
     * The argument order is premie, state, kind, which differs from the field order.
     */
    public PremieSetter(Premie premie, androidx.compose.runtime.MutableState premieState, int kind) {
        this.kind = kind;
        this.premie = premie;
        this.premieState = premieState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Premie premie = this.premie;
        androidx.compose.runtime.MutableState premieState = this.premieState;
        switch (kind) {
            case 0:
                {
                    LinkedHashMap cache = ChallengeScreensKt.imageCache;
                    // Repeated calls write the same Premie instance again.
                    premieState.setValue(premie);
                    return unit;
                }
            default:
                {
                    LinkedHashMap cache = ChallengeScreensKt.imageCache;
                    premieState.setValue(premie);
                    return unit;
                }
        }
    }
}

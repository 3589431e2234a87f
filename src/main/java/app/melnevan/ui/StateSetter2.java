/*
 * Writes one fixed change into a single MutableState when invoked, with kind choosing the change.
 * The change is false, true, null, the negation of the current Boolean, CountdownState2.Start, or
 * a call to a setFlag helper. Each instance is tied to one state and one kind, and every call
 * returns Unit.
 */
package app.melnevan.ui;

import androidx.compose.runtime.MutableState;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lambda class som setter state ut fra kind
public final class StateSetter2 implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateSetter2(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        // The state's value type depends on the kind. Kinds 7, 8, 15, 17 and 19 write null, so
        // their states must accept null.
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                return unit;
            case 1:
                // Kinds 1, 10 and 11 do not write directly. They delegate to setFlag in
                // ChallengeComposables or ChallengeScreens with false, so whatever those helpers
                // do happens only for these kinds.
                ChallengeComposables.setFlag(state, false);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                state.setValue(Boolean.TRUE);
                return unit;
            case 4:
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(Boolean.FALSE);
                return unit;
            case 7:
                state.setValue(null);
                return unit;
            case 8:
                state.setValue(null);
                return unit;
            case 9:
                // Toggles read the current value and negate it, so TRUE becomes FALSE and FALSE
                // becomes TRUE. Kinds 9, 16, 20 and every unlisted kind toggle, so their state
                // must already hold a non-null Boolean, or the cast or unboxing throws.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 10:
                ChallengeScreens.setFlag(state, false);
                return unit;
            case 11:
                ChallengeScreens.setFlag(state, false);
                return unit;
            case 12:
                state.setValue(Boolean.TRUE);
                return unit;
            case 13:
                state.setValue(Boolean.FALSE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15: {
                E0.S0_2 screenMessage = ScreensKt.screenMessage;
                state.setValue(null);
                return unit;
            }
            case 16:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 17:
                state.setValue(null);
                return unit;
            case 18: {
                LinkedHashMap cache = ChallengeImageCache.imageCache;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 19: {
                LinkedHashMap cache = ChallengeImageCache.imageCache;
                state.setValue(null);
                return unit;
            }
            case 20: {
                List reasons = PrivacySettingsScreens.reportReasons;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            }
            case 21:
                state.setValue(Boolean.TRUE);
                return unit;
            case 22:
                state.setValue(Boolean.FALSE);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                // Kind 24 resets the state to CountdownState2.Start. It is the only kind that
                // writes something other than a Boolean or null.
                state.setValue(CountdownState2.Start);
                return unit;
            case 25:
                state.setValue(Boolean.FALSE);
                return unit;
            case 26:
                state.setValue(Boolean.FALSE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(Boolean.TRUE);
                return unit;
            // Any kind above 28 or below 0 lands here and toggles the same way kind 9 does.
            default:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
        }
    }
}

/*
 * Resets, sets, counts or toggles the single E0.MutableState captured at construction, with kind
 * choosing which write invoke performs; every call writes the state exactly once and returns
 * i5.Unit.a. Several kinds perform the same write, so a caller picks a kind number rather than a
 * distinct behaviour. Written values are booleans, ints, null, the empty string or
 * PostSheetMediaState constants, so the value the state holds must match the type the chosen kind
 * reads or writes.
 */
package app.melnevan.ui;

// Handlers that update a single state value, chosen by kind.
public final class StateSetterLambda implements v5.Function0 {

    /**
     * The one state object every branch reads or writes; it is final and never replaced.
     */
    public final E0.MutableState state;
    /**
     * Selects the branch in invoke; values 0 to 28 have their own cases and any other value falls
     * to the default.
     */
    public final int kind;

    public StateSetterLambda(E0.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final i5.Unit unit = i5.Unit.a;
        E0.MutableState state = this.state;
        switch (kind) {
            case 0: {
                state.setValue(false);
                return unit;
            }
            case 1: {
                // Reads through ChallengeScreens2.readCount rather than getValue and stores one
                // more; example: a count of 2 becomes 3.
                state.setValue(ChallengeScreens2.readCount(state) + 1);
                return unit;
            }
            case 2: {
                state.setValue(false);
                return unit;
            }
            case 3: {
                state.setValue(null);
                return unit;
            }
            case 4: {
                state.setValue(false);
                return unit;
            }
            case 5: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(true);
                return unit;
            }
            case 6: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                // Negates the current Boolean; a null value fails at unboxing and a non-Boolean
                // fails at the cast, so the state must already hold a Boolean.
                final boolean toggled = !((Boolean)state.getValue()).booleanValue();
                state.setValue(toggled);
                return unit;
            }
            case 7: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(true);
                return unit;
            }
            case 8: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                // Clears to the empty string rather than null, unlike kinds 3, 16, 17 and 18.
                state.setValue("");
                return unit;
            }
            case 9: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(false);
                return unit;
            }
            case 10: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(true);
                return unit;
            }
            case 11: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(true);
                return unit;
            }
            case 12: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(true);
                return unit;
            }
            case 13: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                // Kinds 13, 14, 15 and 23 share this increment through Number.intValue; example: 7
                // becomes 8, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                state.setValue(((Number)state.getValue()).intValue() + 1);
                return unit;
            }
            case 14: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(((Number)state.getValue()).intValue() + 1);
                return unit;
            }
            case 15: {
                final java.time.format.DateTimeFormatter dateFormat = ChallengeScreens2.dateFormat;
                state.setValue(((Number)state.getValue()).intValue() + 1);
                return unit;
            }
            case 16: {
                state.setValue(null);
                return unit;
            }
            case 17: {
                state.setValue(null);
                return unit;
            }
            case 18: {
                final D5.l_2 mentionPattern = MentionSupport.MENTION_PATTERN;
                state.setValue(null);
                return unit;
            }
            case 19: {
                state.setValue(true);
                return unit;
            }
            case 20: {
                state.setValue(false);
                return unit;
            }
            case 21: {
                state.setValue(false);
                return unit;
            }
            case 22: {
                state.setValue(true);
                return unit;
            }
            case 23: {
                state.setValue(((Number)state.getValue()).intValue() + 1);
                return unit;
            }
            case 24: {
                // Forces Klipp unconditionally, whereas kind 27 reaches Klipp only when the
                // current value is Send.
                state.setValue(PostSheetMediaState.Klipp);
                return unit;
            }
            case 25: {
                final boolean flag = app.camera.ChallengeScreensKt.readFlag(state);
                // XOR with true negates the flag read by app.camera.ChallengeScreensKt.readFlag;
                // example: true yields false.
                state.setValue(flag ^ true);
                return unit;
            }
            case 26: {
                final boolean toggled = !((Boolean)state.getValue()).booleanValue();
                state.setValue(toggled);
                return unit;
            }
            case 27: {
                // Only Send moves to Klipp; every other current value, including Klipp itself and
                // null, goes to Velg.
                state.setValue(((PostSheetMediaState)state.getValue()) == PostSheetMediaState.Send ? PostSheetMediaState.Klipp : PostSheetMediaState.Velg);
                return unit;
            }
            case 28: {
                state.setValue(PostSheetMediaState.Opptak);
                return unit;
            }
            default: {
                // Catches every kind other than 0 to 28 and resets the media state to Velg.
                state.setValue(PostSheetMediaState.Velg);
                return unit;
            }
        }
    }
}

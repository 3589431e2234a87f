/*
 * Zero-argument action that stores text into state and returns i5.x_2.a. All three kinds make the
 * same write and differ only in which static field they read first.
 */
package app.melnevan.ui;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class SetTextAction implements v5.a_2 {
    public final int kind;
    public final E0.b0_2 state;
    public final String text;

    public SetTextAction(String text, E0.b0_2 state, int kind) {
        this.kind = kind;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        i5.x_2 unit = i5.x_2.a;
        String text = this.text;
        E0.b0_2 state = this.state;
        switch (this.kind) {
            case 0:
                // Reading this static field makes PrivacySettingsScreens initialize, if it has not
                // already, before the write.
                List list = PrivacySettingsScreens.reportReasons;
                state.setValue(text);
                return unit;
            case 1:
                List list2 = PrivacySettingsScreens.reportReasons;
                state.setValue(text);
                return unit;
            default:
                // Reading this static field makes ChallengeScreens2 initialize, if it has not
                // already, before the write.
                DateTimeFormatter dateTimeFormatter = ChallengeScreens2.dateFormat;
                state.setValue(text);
                return unit;
        }
    }
}

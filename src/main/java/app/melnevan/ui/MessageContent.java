/*
 * A composable lambda that forwards one text and one change callback to one of three sections
 * chosen by variant: InviteScreensKt.ChoiceList, GruppeUi.showRoleSettings, or
 * GruppeUi.showToggleSection.
 */
package app.melnevan.ui;

public final class MessageContent implements v5.e_2 {
    public final int variant;
    public final String text;
    public final v5.c_2 onChange;

    public MessageContent(String text, v5.c_2 onChange, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        int variant = this.variant;
        String str = this.text;
        v5.c_2 function1 = this.onChange;
        E0.p_2 composer = (E0.p_2) composerArg;
        // variant is fixed at construction, so each instance always renders the same section;
        // cases 0 and 1 pass a value built from 49, and the default case passes one built from 1.
        switch (variant) {
            case 0:
                InviteScreensKt.ChoiceList(str, function1, composer, E0.d_2.W(49));
                return i5.x_2.a;
            case 1:
                GruppeUi.showRoleSettings(str, function1, composer, E0.d_2.W(49));
                return i5.x_2.a;
            default:
                GruppeUi.showToggleSection(str, function1, composer, E0.d_2.W(1));
                return i5.x_2.a;
        }
    }
}

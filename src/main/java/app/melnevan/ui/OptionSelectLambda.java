/*
 * A two-argument callback that casts its first argument to a composer. It forwards label, value,
 * that composer and a flag from E0.d_2.W to one screen function chosen by kind: 0 goes to
 * InviteScreensKt.ChallengeScreen, 1 to GruppeUi.showGroupMember, 2 to
 * BrainGameScreens.instructions, and any other kind to ChallengeScreens2.challengeItem.
 */
package app.melnevan.ui;

public final class OptionSelectLambda implements v5.e_2 {
    public final String label;
    public final String value;
    public final int kind;

    public OptionSelectLambda(int flags, int kind, String str, String str2) {
        super();
        this.kind = kind;
        this.label = str;
        this.value = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = this.kind;
        E0.p_2 composer = (E0.p_2) obj;
        ((Number) obj2).intValue();
        switch (currentKind) {
            case 0:
                int updateChangedFlags = E0.d_2.W(1);
                InviteScreensKt.ChallengeScreen(this.label, this.value, composer, updateChangedFlags);
                return i5.x_2.a;
            case 1:
                int updateChangedFlags2 = E0.d_2.W(1);
                GruppeUi.showGroupMember(this.label, this.value, composer, updateChangedFlags2);
                return i5.x_2.a;
            case 2:
                // Only kind 2 feeds 55 to E0.d_2.W; the other kinds feed 1.
                int updateChangedFlags3 = E0.d_2.W(55);
                BrainGameScreens.instructions(this.label, this.value, composer, updateChangedFlags3);
                return i5.x_2.a;
            default:
                int updateChangedFlags4 = E0.d_2.W(1);
                ChallengeScreens2.challengeItem(this.label, this.value, composer, updateChangedFlags4);
                return i5.x_2.a;
        }
    }
}

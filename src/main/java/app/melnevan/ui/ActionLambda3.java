/*
 * Two-argument callback that replays one of three content functions, chosen by kind, with the
 * stored payload, the composer it receives and changed with bit 0 forced on before E0.d_2.W.
 */
package app.melnevan.ui;

public final class ActionLambda3 implements v5.e_2 {
    public final int changed;
    public final Object payload;
    public final int kind;

    public ActionLambda3(int changed, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind 0 renders payload through BodyText, 1 through ChallengeScreens2.paragraph, and any
        // other value casts payload to DividerContent, so payload's type must match kind or the
        // cast throws ClassCastException.
        int selector = kind;
        E0.p_2 composer = (E0.p_2) obj;
        Integer integer = (Integer) obj2;
        switch (selector) {
            case 0:
                {
                    // getClass throws NullPointerException if the Integer argument is null; its
                    // value is never read.
                    integer.getClass();
                    int composerFlags = E0.d_2.W(changed | 1);
                    CampaignComponents.BodyText((String) payload, composer, composerFlags);
                    return i5.x_2.a;
                }
            case 1:
                {
                    integer.getClass();
                    int composerFlags = E0.d_2.W(changed | 1);
                    ChallengeScreens2.paragraph((String) payload, composer, composerFlags);
                    return i5.x_2.a;
                }
            default:
                {
                    integer.intValue();
                    int composerFlags = E0.d_2.W(changed | 1);
                    ((DividerContent) payload).DividerContent(composerFlags, composer);
                    return i5.x_2.a;
                }
        }
    }
}

/*
 * Callback that, given a composer and an Integer, calls either LocationHelper.LocationStatusCard
 * or AppScreensKt.titledScaffold with the values captured at construction. The kind field picks
 * the target and decides how action and content are cast.
 */
package app.melnevan.ui;

public final class DispatchLambda2 implements v5.e_2 {
    public final Object action;
    public final int changed;
    public final v5.a_2 state;
    public final Object content;
    public final int kind;
    public final int flags;

    public DispatchLambda2(Object action, v5.a_2 state, Object content, int changed, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int selector = this.kind;
        E0.p_2 composer = (E0.p_2) obj;
        // kind 0 and 1 both pass action as a PositionChecker and content as a Q0.p_2 to
        // LocationStatusCard; any other kind passes action as a String and content as an M0.b_2 to
        // titledScaffold, so stored types that do not fit kind throw ClassCastException.
        switch (selector) {
            case 0:
                {
                    ((Integer) obj2).getClass();
                    // Only bit 0 of changed is forced on, e.g. 0x10 becomes 0x11.
                    int i = E0.d_2.W(this.changed | 1);
                    Q0.p_2 modifier = (Q0.p_2) content;
                    int i2 = this.flags;
                    LocationHelper.LocationStatusCard((PositionChecker) action, state, modifier, composer, i, i2);
                    return i5.x_2.a;
                }
            case 1:
                {
                    ((Integer) obj2).getClass();
                    int i3 = E0.d_2.W(this.changed | 1);
                    Q0.p_2 modifier2 = (Q0.p_2) content;
                    int i4 = this.flags;
                    LocationHelper.LocationStatusCard((PositionChecker) action, state, modifier2, composer, i3, i4);
                    return i5.x_2.a;
                }
            default:
                {
                    ((Integer) obj2).getClass();
                    int i7 = E0.d_2.W(this.changed | 1);
                    M0.b_2 composableLambdaImpl = (M0.b_2) content;
                    int i6 = this.flags;
                    AppScreensKt.titledScaffold((String) action, state, composableLambdaImpl, composer, i7, i6);
                    return i5.x_2.a;
                }
        }
    }
}

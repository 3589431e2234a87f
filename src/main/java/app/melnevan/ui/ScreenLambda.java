/*
 * Callback holding four untyped slots plus a modifier and flags, replayed to one of two content
 * functions when invoked with a composer and an Integer.
 */
package app.melnevan.ui;

import java.util.List;

public final class ScreenLambda implements v5.e_2 {
    public final Object first;
    public final Object fourth;
    public final Q0.p_2 modifier;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int flags;
    public final int kind;

    public ScreenLambda(Object first, Object second, Q0.p_2 modifier, Object third, Object fourth, int changed, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int selector = kind;
        // kind 0 treats first, second and third as Strings and fourth as a v5.e_2 for
        // CampaignComponents.ListItemCard; any other kind treats all four slots as Lists for
        // LocationHelper.TrailMap. Storing the wrong types for the chosen kind fails with
        // ClassCastException only at invoke time.
        switch (selector) {
            case 0:
                {
                    E0.p_2 composer = (E0.p_2) obj;
                    ((Integer) obj2).getClass();
                    // changed gets bit 0 forced on, e.g. 8 becomes 9, before E0.d_2.W.
                    int i = E0.d_2.W(changed | 1);
                    v5.e_2 action = (v5.e_2) fourth;
                    int i2 = flags;
                    CampaignComponents.ListItemCard((String) first, (String) second, modifier, (String) third, action, composer, i, i2);
                    return i5.x_2.a;
                }
            default:
                {
                    E0.p_2 composer = (E0.p_2) obj;
                    ((Integer) obj2).getClass();
                    int i = E0.d_2.W(changed | 1);
                    List list = (List) fourth;
                    int i2 = flags;
                    LocationHelper.TrailMap((List) first, (List) second, modifier, (List) third, list, composer, i, i2);
                    return i5.x_2.a;
                }
        }
    }
}

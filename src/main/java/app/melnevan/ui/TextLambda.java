package app.melnevan.ui;

/**
 * Callback that calls CampaignComponents.NameAvatar with the stored text and size, the composer,
 * changed with bit 0 forced on through E0.d_2.W, and flags.
 */
public final class TextLambda implements v5.e_2 {
    public final String text;
    public final int changed;
    public final int flags;
    public final int size;

    /**
     * The constructor takes size, changed, flags, text, an order that differs from the one
     * NameAvatar uses.
     */
    public TextLambda(int size, int changed, int flags, String text) {
        this.text = text;
        this.size = size;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        int iChangedFlags = E0.d_2.W(changed | 1);
        int i = this.size;
        int i2 = this.flags;
        CampaignComponents.NameAvatar(text, i, composer, iChangedFlags, i2);
        return i5.x_2.a;
    }
}

/*
 * Two-argument callback that casts p1 to E0.p_2, requires p2 to be an Integer, and calls
 * FeedUi.renderTag with the stored label and total.
 */
package app.melnevan.ui;

public final class CacheLambda implements v5.e_2 {
    public final String $label;
    public final long $total;
    public final int $$changed;

    public CacheLambda(int changed, long total, String label) {
        this.$label = label;
        this.$total = total;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        // Bit 0 is forced on before E0.d_2.W, so a $$changed of 6 becomes 7, and 7 stays 7.
        int flags = E0.d_2.W(this.$$changed | 1);
        FeedUi.renderTag(this.$label, this.$total, composer, flags);
        return i5.x_2.a;
    }
}

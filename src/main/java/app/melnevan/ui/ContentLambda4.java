/*
 * Callback that calls CampaignComponents.ContentSurface with the stored content and block, the
 * composer it is given and the stored flags.
 */
package app.melnevan.ui;

public final class ContentLambda4 implements v5.e_2 {
    public final M0.b_2 block;
    public final int changed;
    public final Q0.p_2 content;
    public final int flags;

    public ContentLambda4(Q0.p_2 modifier, M0.b_2 composableLambdaImpl, int i, int i2) {
        this.content = modifier;
        this.block = composableLambdaImpl;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of changed is forced on before E0.d_2.W, so 6 becomes 7.
        int iChangedFlags = E0.d_2.W(this.changed | 1);
        M0.b_2 composableLambdaImpl = this.block;
        int i = this.flags;
        CampaignComponents.ContentSurface(content, composableLambdaImpl, composer, iChangedFlags, i);
        return i5.x_2.a;
    }
}

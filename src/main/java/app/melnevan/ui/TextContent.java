/*
 * Function2 that shows the stored text with the stored Q0.p_2 modifier, through renderReplies when
 * kind is 0 and through showPremieImage for any other kind.
 */
package app.melnevan.ui;

import i5.Unit;

public final class TextContent implements v5.Function2 {
    public final Q0.p_2 modifier;
    public final String text;
    public final int kind;

    /**
     * The last int is the kind; the first argument is the text and the second the modifier.
     */
    public TextContent(String str, Q0.p_2 modifier, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                int updated = E0.d_2.W(49);
                FeedUi.renderReplies(text, modifier, composer, updated);
                return Unit.INSTANCE;
            default:
                int updated2 = E0.d_2.W(49);
                ChallengeScreensKt.showPremieImage(text, modifier, composer, updated2);
                return Unit.INSTANCE;
        }
    }
}

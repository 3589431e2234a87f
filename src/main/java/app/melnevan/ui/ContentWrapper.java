/*
 * Function2 that renders one of three composables, chosen by kind, with value and extra cast to
 * the types that composable takes. The composer comes in as the first argument; the second is
 * unboxed and not used.
 */
package app.melnevan.ui;

import i5.Unit;

import java.util.List;

public final class ContentWrapper implements v5.Function2 {
    public final int kind;
    public final int changed;
    public final Object value;
    public final Object extra;

    public ContentWrapper(int i, int kind, Object value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                // The stored changed value gets its lowest bit set before E0.d_2.W; for example
                // changed 4 becomes 5, and 5 stays 5.
                int updated = E0.d_2.W(changed | 1);
                FeedUi.renderFeedList((List) value, (v5.Function0) extra, composer, updated);
                return Unit.INSTANCE;
            case 1:
                int updated2 = E0.d_2.W(changed | 1);
                CampaignComponents.SectionHeader((String) value, (Q0.m_2) extra, composer, updated2);
                return Unit.INSTANCE;
            default:
                int updated3 = E0.d_2.W(changed | 1);
                app.camera.ChallengeScreensKt.ProgressRow((String) value, (Float) extra, composer, updated3);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument action with three variants chosen by kind. Each variant sends a new
 * GroupRequestCoroutine for holder through CampaignComponents.sendMessage, using the stored scope
 * and hostState, and returns i5.x_2.a. Kind 1 first writes "alle" into holder.f, and every other
 * nonzero kind first writes "venner".
 */
package app.melnevan.ui;

public final class AudienceSelectAction implements v5.a_2 {
    public final int kind;
    public final E0.t_2 holder;
    public final M5.c_2 scope;
    public final A0.E4_2 hostState;

    public AudienceSelectAction(E0.t_2 holder, M5.c_2 scope, A0.E4_2 hostState, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.scope = scope;
        this.hostState = hostState;
    }

    /**
     * Fixes kind at 0, the variant that sends the request without writing holder.f.
     */
    public AudienceSelectAction(M5.c_2 scope, A0.E4_2 hostState, E0.t_2 holder) {
        this.kind = 0;
        this.scope = scope;
        this.hostState = hostState;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        i5.x_2 unit = i5.x_2.a;
        A0.E4_2 hostState = this.hostState;
        M5.c_2 scope = this.scope;
        E0.t_2 holder = this.holder;
        switch (this.kind) {
            case 0:
                // Reading this static field makes FeedUi initialize, if it has not already, before
                // the request is sent.
                BitmapLruCache bitmapLruCache = FeedUi.imageCache;
                CampaignComponents.sendMessage(scope, hostState, new GroupRequestCoroutine(holder, null, 0));
                return unit;
            // The value is written before sendMessage is called, so holder.f already holds it when
            // the request goes out.
            case 1:
                ((E0.i0_2) holder.f).setValue("alle");
                BitmapLruCache bitmapLruCache2 = FeedUi.imageCache;
                CampaignComponents.sendMessage(scope, hostState, new GroupRequestCoroutine(holder, null, 0));
                return unit;
            // Any kind other than 0 or 1 lands here, including negative kinds.
            default:
                ((E0.i0_2) holder.f).setValue("venner");
                BitmapLruCache bitmapLruCache3 = FeedUi.imageCache;
                CampaignComponents.sendMessage(scope, hostState, new GroupRequestCoroutine(holder, null, 0));
                return unit;
        }
    }
}

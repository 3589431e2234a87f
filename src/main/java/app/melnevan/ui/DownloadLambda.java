/*
 * Two-argument callback that redraws the video trim editor. It forwards the stored Uri, the three
 * long values, the Rank handler, the flag, the action and the callback to
 * VideoTrimKt.VideoTrimEditor in constructor order.
 */
package app.melnevan.ui;

import android.net.Uri;

import app.camera.VideoTrimKt;

public final class DownloadLambda implements v5.e_2 {
    public final Rank $handler;
    public final v5.e_2 $callback;
    public final boolean $flag;
    public final v5.a_2 $action;
    public final long $limit;
    public final long $offset;
    public final long $page;
    public final Uri $uri;

    public DownloadLambda(Uri uri, long offset, long limit, long page, Rank handler, boolean flag, v5.a_2 action, v5.e_2 callback, int changed) {
        this.$uri = uri;
        this.$offset = offset;
        this.$limit = limit;
        this.$page = page;
        this.$handler = handler;
        this.$flag = flag;
        this.$action = action;
        this.$callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        // p1 is used as the composer and p2 must be an Integer. The flags come from a fixed value
        // through E0.d_2.W, independent of p2.
        int flags = E0.d_2.W(14155777);
        VideoTrimKt.VideoTrimEditor(this.$uri, this.$offset, this.$limit, this.$page, this.$handler, this.$flag, this.$action, this.$callback, composer, flags);
        return i5.x_2.a;
    }
}

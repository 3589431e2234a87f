/*
 * Suspend lambda that opens a video Uri with MediaMetadataRetriever, reads its duration, grabs one
 * frame and scales it so its longer side is at most 480 pixels, returning both as a Videoinfo.
 * invoke builds a fresh instance through create and runs invokeSuspend at once with Unit.
 */
package app.melnevan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import i5.Unit;

public final class VideoThumbnailLoader extends o5.SuspendLambda implements v5.Function2 {
    public final Context context;
    public final Long durationMs;
    public final Uri uri;

    public VideoThumbnailLoader(Context context, Uri uri, Long l, m5.Continuation continuation) {
        this.context = context;
        this.uri = uri;
        this.durationMs = l;
        super(2, continuation);
    }

    @Override
    public final m5.Continuation create(Object obj, m5.Continuation continuation) {
        return new VideoThumbnailLoader(context, uri, durationMs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            i5.a_2.f(obj);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(context, uri);
                // 9 is METADATA_KEY_DURATION, in milliseconds
                String durationText = mediaMetadataRetriever.extractMetadata(9);
                Long parsedDuration;
                // When the text is null or D5.u_2.d0 yields null, the duration is taken as 0.
                long videoDurationMs = (durationText == null || (parsedDuration = D5.u_2.d0(durationText)) == null) ? 0L : parsedDuration.longValue();
                Long l = durationMs;
                // time is given in microseconds; 3 is OPTION_CLOSEST
                Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime((l != null ? l.longValue() : Math.min(1000, videoDurationMs / 2)) * 1000, 3);
                Bitmap thumbnail = null;
                if (frameAtTime != null) {
                    float scale = 480.0f / Math.max(frameAtTime.getWidth(), frameAtTime.getHeight());
                    thumbnail = frameAtTime;
                    if (scale < 1.0f) {
                        // For a 1920x1080 frame the scale is 480/1920 = 0.25, giving 480x270;
                        // frames whose longer side is 480 or less keep their size.
                        thumbnail = Bitmap.createScaledBitmap(frameAtTime, (int) (frameAtTime.getWidth() * scale), (int) (scale * frameAtTime.getHeight()), true);
                    }
                }
                // The duration is returned in seconds, so 1500 ms becomes 1.5; the thumbnail is
                // null when no frame came back.
                return new Videoinfo(videoDurationMs / 1000.0d, thumbnail);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to an erased type variable lets any Throwable, checked or not, leave
        // invokeSuspend unwrapped.
        throw (T) th;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        VideoThumbnailLoader loader = (VideoThumbnailLoader) create((G5.CoroutineScope) p1, (m5.Continuation) p2);
        return loader.invokeSuspend(Unit.INSTANCE);
    }
}

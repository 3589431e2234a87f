/*
 * Suspendable job that turns encoded image bytes into a downsampled Bitmap using two decodes. The
 * first reads only the dimensions, and the second applies a sample size chosen from them.
 */
package app.melnevan.ui;

import android.graphics.BitmapFactory;

public final class DecodeBitmapJob extends o5.i_2 implements v5.e_2 {
    public final byte[] $bytes;

    public DecodeBitmapJob(byte[] bytes, m5.d_2 completion) {
        super(2, completion);
        this.$bytes = bytes;
    }

    @Override
    public final m5.d_2 e(Object value, m5.d_2 completion) {
        return new DecodeBitmapJob(this.$bytes, completion);
    }

    @Override
    public final Object g(Object result) {
        i5.a_2.f(result);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] bytes = this.$bytes;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. If these stay
        // small or unset, the division below gives 0 and the sample size falls back to 1.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Largest power-of-two sample size that keeps the longer side at 900 px or more
        int sampleSize = Integer.highestOneBit(Math.max(1, Math.max(options.outWidth, options.outHeight) / 900));
        // Example: 4000 x 3000 gives 4000 / 900 = 4, so the sample size is 4 and the result is
        // about 1000 x 750. A 2000 x 1000 image gives 2 and about 1000 x 500.
        int length = bytes.length;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh job over the same byte array through e, then runs g on it with i5.x_2.a.
        return ((DecodeBitmapJob) e((G5.w) p1, (m5.d_2) p2)).g(i5.x_2.a);
    }
}

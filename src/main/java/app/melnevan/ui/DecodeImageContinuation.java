/*
 * Coroutine body that turns the captured byte array into a Bitmap with
 * BitmapFactory.decodeByteArray over its full length; create builds a new instance that shares the
 * same array for each start.
 */
package app.melnevan.ui;

import android.graphics.BitmapFactory;

public final class DecodeImageContinuation extends o5.SuspendLambda implements v5.Function2 {
    public final byte[] bytes;

    public DecodeImageContinuation(byte[] bArr, m5.Continuation continuation) {
        super(2, continuation);
        this.bytes = bArr;
    }

    @Override
    public final m5.Continuation create(Object value, m5.Continuation completion) {
        return new DecodeImageContinuation(this.bytes, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DecodeImageContinuation) create((G5.w) p1, (m5.Continuation) p2)).invokeSuspend(i5.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        i5.a_2.f(result);
        byte[] bArr = this.bytes;
        // decodeByteArray returns null when the bytes are not a decodable image, so the result can
        // be null; a null array fails at bArr.length.
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
    }

}

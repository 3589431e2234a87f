/*
 * Decodes the image behind a content URI and also encodes it as JPEG at quality 85. It returns
 * both, so the caller gets a bitmap to show or edit and bytes to send.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

class BitmapDecodeLambda(private val applicationContext: Context, private val uri: Uri) : suspend (CoroutineScope) -> Pair<Bitmap, ByteArray> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Bitmap, ByteArray> {
        val source = ImageDecoder.createSource(applicationContext.contentResolver, uri)
        // Setting isMutableRequired makes the decoder return a mutable bitmap, so the caller can
        // change its pixels.
        val bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ -> decoder.isMutableRequired = true }
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
        return Pair(bitmap, output.toByteArray())
    }
}

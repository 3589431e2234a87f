/*
 * Bitmap cache whose maxSize limits total byteCount, not entry count.
 */
package app.melnevan.ui

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}

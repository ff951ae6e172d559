/*
 * Maps any URL string to the same fixed bitmap, which may be null.
 */
package app.autofill2

import android.graphics.Bitmap

class BitmapSupplier(private val bitmap: Bitmap?) : (String) -> Bitmap? {
    override fun invoke(url: String): Bitmap? {
        return bitmap
    }
}

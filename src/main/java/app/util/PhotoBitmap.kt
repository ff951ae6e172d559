/*
 * Pairs a possibly absent bitmap with the path it belongs to.
 */
package app.util

import android.graphics.Bitmap

data class PhotoBitmap(
        val image: Bitmap?,
        val path: String)

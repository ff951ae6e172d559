/*
 * Produces a square size whose two sides both equal the larger of the display's pixel width and
 * height, so 1080×2400 gives 2400×2400.
 */
package app.ui.sizing

import android.content.Context

/** Resolves the maximum view size from display metrics. */
internal data class DisplayMetricsSizeResolver(
    private val context: Context,
) : SizeResolver {
    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val pixelSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = Dimension.Pixels(pixelSize)
        return Size(dimension, dimension)
    }
}

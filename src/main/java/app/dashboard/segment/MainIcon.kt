/*
 * Pairs an optional drawable with a pixel padding, and can resolve both from resource IDs.
 */
package app.dashboard.segment

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

data class MainIcon(
    val icon: Drawable?,
    val paddingPx: Int,
) {
    /**
     * A null padding resource gives 0, and the dimension is truncated, not rounded, to whole
     * pixels.
     */
    constructor(context: Context, @DrawableRes iconRes: Int, @DimenRes paddingRes: Int?) :
            this(
                ContextCompat.getDrawable(context, iconRes),
                paddingRes?.let{ context.resources.getDimension(paddingRes).toInt() } ?: 0
            )
}

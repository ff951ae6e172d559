/*
 * Text colour, optional background drawable and label for a segment's action button.
 */
package app.obdaro

import android.graphics.drawable.Drawable

data class ObdaRoSegmentButton(
    val actionTextColor: Int,
    val actionDrawable: Drawable?,
    val actionText: String
)

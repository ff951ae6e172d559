/*
 * Connects a Drawable's callbacks to a DrawablePainter. Invalidation bumps the painter's counter
 * and refreshes its size so Compose redraws, and scheduled runnables go to the shared main-thread
 * Handler.
 */
package ui.drawable

import android.graphics.drawable.Drawable
import java.lang.Runnable

class DrawableCallback(
    val owner: DrawablePainter
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        owner.apply {
            alpha++
            size = drawable.intrinsicSize
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, T: Long) {
        DrawableUtils.mainHandler.value.postAtTime(what, T)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) =
        DrawableUtils.mainHandler.value.removeCallbacks(what)
}

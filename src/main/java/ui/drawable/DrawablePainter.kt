/*
 * Draws an Android Drawable as a Compose Painter. A redraw counter and the intrinsic size live in
 * snapshot state. DrawableCallback bumps the counter when the drawable invalidates, and onDraw
 * reads it, so each invalidation causes a redraw. b attaches the callback, shows the drawable and
 * starts it if it is Animatable; d stops, hides and detaches it, and c does the same as d.
 */
package ui.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import app.effects.w1_2
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : Painter(), w1_2 {

    internal var alpha by mutableStateOf(0)

    internal var size by mutableStateOf(drawable.intrinsicSize)

    override val intrinsicSize: Size get() = size

    override fun DrawScope.onDraw() {
        val drawScope = this
        with(drawScope.c1().c()){
            // Reading the counter ties this draw to drawable invalidations
            alpha
            // Bounds follow the current draw size rounded to whole pixels, for example 99.5 by
            // 40.2 becomes 100 by 40.
            val width = drawScope.b().width.roundToInt()
            val height = drawScope.b().height.roundToInt()
            drawable.setBounds(
                0,
                0,
                width,
                height
            )
            // Pairing the call before draw with the one in finally means the second one runs even
            // if draw throws.
            try {
                o()
                drawable.draw(l1.a_2.a(this))
            } finally {
                i()
            }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0 to 1 onto 0 to 255, for example 0.5 gives 128. Returning true tells Painter that
        // this drawable applies the alpha itself.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.a()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            },
        )
    }

    /**
     * Kept in a field because Drawable holds its callback only weakly; lazy creates it on the
     * first attach.
     */
    private val callback: DrawableCallback by lazy {
        DrawableCallback(this)
    }

    override fun b() {
        drawable.callback = callback
        drawable.setVisible(
            true,
            true
        )
        if (drawable is Animatable) drawable.start()
    }

    override fun d() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(
            false,
            false
        )
        drawable.callback = null
    }

    override fun c() {
        d()
    }

    init {
        // Update the Drawable's bounds to match the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(
                0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
            )
        }
    }
}

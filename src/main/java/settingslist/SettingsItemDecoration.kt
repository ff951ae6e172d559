/*
 * Reserves a gap of the divider height below each row except the last, then paints a rectangle of
 * the divider colour in that gap, spanning the row's width.
 */
package settingslist

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R

/**
 * A divider line under each row of the settings list but the last.
 */
class SettingsItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val height = resources.getDimensionPixelSize(R.dimen.settings_item_divider_height)
    private val paint = Paint().apply { color = resources.getColor(R.color.settings_item_divider, null) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With three items, rows 0 and 1 get the gap and row 2 does not; rows with no adapter
        // position get none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            // Same test as in getItemOffsets, so a line is drawn only where space was reserved.
            if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
            }
        }
    }
}

/*
 * Draws a grid of divider lines around RecyclerView cells. getItemOffsets reserves the divider's
 * intrinsic width at the left and right and its intrinsic height at the top and bottom of every
 * item, and onDraw paints lines into that space, drawing nothing unless the layout manager is a
 * GridLayoutManager.
 */
package threat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R

class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    @SuppressLint("UseCompatLoadingForDrawables")
    private val divider: Drawable? = context.getDrawable(R.drawable.line_divider)

    /**
     * Reused for every child so drawing allocates no Rect per frame.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A null drawable yields zero offsets, so items are laid out as if there were no
        // decoration.
        val spacingBetweenCells = divider?.intrinsicWidth ?: 0
        val spacingBetweenRows = divider?.intrinsicHeight ?: 0

        outRect.set(spacingBetweenCells, spacingBetweenRows, spacingBetweenCells, spacingBetweenRows)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || parent.layoutManager !is GridLayoutManager) return

        c.save()

        val gridLayoutManager: GridLayoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = gridLayoutManager.spanCount
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: return
            // Decorated bounds include the offsets from getItemOffsets plus margins, so edges
            // drawn flush with them land in the reserved space.
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)

            val divider = divider ?: return
            // Intrinsic width also serves as the thickness of the horizontal lines.
            val itemDividerThickness = divider.intrinsicWidth

            // i counts attached children, not adapter positions; with spanCount 3, children 0 and
            // 3 get a left line and children 0, 1, 2 a top line.
            if (i % spanCount == 0) {
                divider.setBounds(
                    /* left = */ bounds.left,
                    /* top = */ bounds.top,
                    /* right = */ bounds.left + itemDividerThickness,
                    /* bottom = */ bounds.bottom
                )
                divider.draw(c)
            }

            if (i < spanCount) {
                divider.setBounds(
                    /* left = */ bounds.left,
                    /* top = */ bounds.top,
                    /* right = */ bounds.right,
                    /* bottom = */ bounds.top + itemDividerThickness
                )
                divider.draw(c)
            }

            divider.setBounds(
                /* left = */ bounds.right - itemDividerThickness,
                /* top = */ bounds.top,
                /* right = */ bounds.right,
                /* bottom = */ bounds.bottom
            )
            divider.draw(c)

            divider.setBounds(
                /* left = */ bounds.left,
                /* top = */ bounds.bottom - itemDividerThickness,
                /* right = */ bounds.right,
                /* bottom = */ bounds.bottom
            )
            divider.draw(c)
        }

        c.restore()
    }
}

/*
 * Adds spacing around RecyclerView items, with separate first and last values on the list's ends
 * and even spacing on both cross sides.
 */
package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int,
                            val firstSpacing: Int,
                            val lastSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * 0 equals LinearLayoutManager.HORIZONTAL, so the horizontal branch is the one used.
     */
    val orientation = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter the offsets are left unchanged.
        val adapter = parent.adapter ?: return
        // The leading side gets firstSpacing only when parent.getChildAdapterPosition(view) is 0. The trailing
        // side gets lastSpacing when parent.getChildAdapterPosition(view) is the last index, and spacing
        // otherwise.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Example with three items, spacing 8, firstSpacing 16 and lastSpacing 24: the left
            // and right offsets are 16 and 8 for item 0, 0 and 8 for item 1, and 0 and 24 for item
            // 2. The gap between neighbours is therefore a single spacing.
            outRect.top = spacing
            outRect.bottom = spacing
            outRect.left = if (parent.getChildAdapterPosition(view) == 0) (firstSpacing) else 0
            outRect.right = if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) (lastSpacing) else spacing

        } else {
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = if (parent.getChildAdapterPosition(view) == 0) (firstSpacing) else 0
            outRect.bottom = if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) (lastSpacing) else spacing

        }
    }
}

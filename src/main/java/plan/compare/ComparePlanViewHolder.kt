package plan.compare

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * A row of the compare-plans table. The row's views are bound when the holder is created; [bind]
 * shows one plan item.
 */
abstract class ComparePlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        ButterKnife.bind(this, view)
    }

    abstract fun bind(planItem: PlanItem)
}

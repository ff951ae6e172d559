/*
 * Toggles the adapter's selection for this fixed position, with -1 meaning nothing is selected. A
 * full notifyDataSetChanged rebinds every row, so the previously selected row redraws as well.
 */
package app.listener

import android.view.View
import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanAdapter

class PlanSelectClickListener(val adapter: SelectPlanAdapter,
                              val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.selectedPosition == position) {
            // clicking the selected plan again clears the selection
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
        else {
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }
}

/*
 * Dispatches view clicks by an integer kind, casting the stored target and payload to the types
 * each kind expects. Kind 0 opens caution details for a device caution threat, 1 and 3 forward an
 * item to a view holder callback, 2 toggles the selected plan in the plan adapter, and kind 4 and
 * the fallback hand the click to the full in-app message view or the banner image card view. A
 * wrong pairing of kind and types throws a ClassCastException at click time.
 */
package app.dashboard2

import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard.DeviceLeadingCardFragment
import com.att.mobilesecurity.ui.devicescan.ThreatAlertViewHolder
import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanAdapter
import com.att.mobilesecurity.ui.oblevo.PermissionViewHolder
import com.braze.models.cards.BannerImageCard
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.braze.ui.widget.BannerImageCardView
import app.devicescan.DeviceCautionThreat
import app.navigation2.Destination
import app.privacy.advisor.PermissionGroupGranteesInfo
import app.threats.IxveTecInfo
import app.animation.ComposeHelpers

/**
 * Click listener whose [kind] selects the action performed on [target] with [payload].
 */
class ItemClickListener(val target: Any, val payload: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceLeadingCardFragment
                val threatItem = payload as DeviceCautionThreat
                val viewModel = fragment.viewModel
                val bundle = ComposeHelpers.createBundle("CAUTION_RESOURCE_URI", threatItem.type.name)
                viewModel.appNavigator.navigate(Destination.DeviceCautionDetails(bundle), false)
            }
            1 -> {
                val holder = target as ThreatAlertViewHolder
                val ixveTecInfo = payload as IxveTecInfo
                holder.onThreatClick.invoke(ixveTecInfo)
            }
            2 -> {
                val adapter = target as SelectPlanAdapter
                val holder = payload as SelectPlanAdapter.PlanItemHolder
                // The position is read when the click happens, not when the listener is created.
                // Example: with selectedPosition 2, clicking the row at 2 sets it to -1, and
                // clicking the row at 4 sets it to 4; an unbound holder reports -1, which also
                // leaves the selection at -1.
                val adapterPosition = holder.adapterPosition
                // Clicking the selected plan again clears the selection
                if (adapter.selectedPosition == adapterPosition) {
                    adapter.selectedPosition = -1
                    // The full rebind redraws both the old and the new selected rows, so the old
                    // highlight disappears.
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.selectedPosition = adapterPosition
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                val holder = target as PermissionViewHolder
                val permissionGroupGranteesInfo = payload as PermissionGroupGranteesInfo
                holder.onPermissionGroupClick.invoke(permissionGroupGranteesInfo)
            }
            // Here the payload is a View, and the clicked view is passed along as a separate
            // argument.
            4 -> InAppMessageFullView.c(target as InAppMessageFullView, payload as View, view)
            else -> BannerImageCardView.c(target as BannerImageCardView, payload as BannerImageCard, view)
        }
    }
}

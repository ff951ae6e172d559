/*
 * Handles a click according to kind. Kind 0 treats the stored objects as a status tab item, the
 * dashboard activity and a tab, then reacts to the item's provisioning state. Any other kind casts
 * them to a content card view, a card and a URI action, and passes them with the clicked view to
 * BaseContentCardView.a. All three constructor values are typed Any, so if kind and objects don't
 * match, the click fails with a ClassCastException.
 */
package dashboard2

import android.view.View
import app.norredor.PendingStateType
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.braze.models.cards.Card
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.view.BaseContentCardView
import com.google.android.material.tabs.TabLayout
import status.tab.DisplayedStatusTabItem
import status.tab.ProvisioningState

class CategoryDashboardClickListener(private val kind: Int, private val item: Any, private val activity: Any, private val tab: Any) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when(kind)
        {
            0 ->
            {
                val item = item as DisplayedStatusTabItem
                val activity = activity as CategoryDashboardActivity
                val tab = tab as TabLayout.Tab
                when(item.provisioningState)
                {
                    // With no provisioning state, the tab goes to the tab layout's k, the pager
                    // moves to the tab's d value and the no-network banner is shown.
                    ProvisioningState.NONE -> {
                        activity.binding.tabLayout.k(tab, true)
                        activity.binding.viewPager.currentItem = tab.d
                        activity.showNoNetworkBanner()
                    }
                    // Each in-progress or failed upgrade or downgrade opens the info dialog for
                    // the matching pending-state type; other states do nothing.
                    ProvisioningState.UPGRADE_IN_PROGRESS -> {
                        activity.showPendingStateInfoDialog(PendingStateType.UPGRADE_IN_PROGRESS)
                    }
                    ProvisioningState.DOWNGRADE_IN_PROGRESS -> {
                        activity.showPendingStateInfoDialog(PendingStateType.DOWNGRADE_IN_PROGRESS)
                    }
                    ProvisioningState.UPGRADE_FAILED -> {
                        activity.showPendingStateInfoDialog(PendingStateType.UPGRADE_FAILED)
                    }
                    ProvisioningState.DOWNGRADE_FAILED -> {
                        activity.showPendingStateInfoDialog(PendingStateType.DOWNGRADE_FAILED)
                    }
                    else -> {
                        /* no-op */
                    }
                }
            }
            else -> BaseContentCardView.a(item as BaseContentCardView, activity as Card, tab as UriAction, v)
        }
    }
}

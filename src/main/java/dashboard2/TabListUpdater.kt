/*
 * Rebuilds the dashboard's status tab strip from a list of displayed tab items, discarding the old
 * tabs each time. For each item it inflates a custom tab view and fills in the title and type
 * icon. During an upgrade or downgrade it shows a progress bar, otherwise the item's status icon.
 * It then wires the tab click back to the activity and adds the tab. As a function type, an
 * instance can be passed wherever a list callback is expected.
 */
package dashboard2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import status.tab.DisplayedStatusTabItem
import provisioning.ProvisioningState
import app.util.setViewVisible

class TabListUpdater(private val activity: CategoryDashboardActivity) :
    (List<DisplayedStatusTabItem>) -> Unit {
    /**
     * An empty list leaves the tab layout with no tabs.
     */
    override fun invoke(displayedStatusTabItems: List<DisplayedStatusTabItem>) {
        with(activity.binding) {
            tabLayout.removeAllTabs()
            displayedStatusTabItems.forEachIndexed { index, displayedStatusTabItem ->
                val isSelectedTab = index == viewPager.currentItem
                val tabLayoutTab = tabLayout.newTab()
                val tabCustomView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_dashboard_status_tab, null)
                val tabTitle = tabCustomView.findViewById<TextView>(R.id.tab_title)
                val typeIcon = tabCustomView.findViewById<AppCompatImageView>(R.id.type_icon)
                val tabStatusIcon =
                    tabCustomView.findViewById<AppCompatImageView>(R.id.tab_status_icon)
                val tabProgressBar = tabCustomView.findViewById<View>(R.id.tab_progress_bar)
                tabTitle.setText(displayedStatusTabItem.statusTypeTextRes)
                typeIcon.setImageResource(displayedStatusTabItem.typeDrawableRes)
                when (displayedStatusTabItem.provisioningState) {
                    ProvisioningState.UPGRADE_IN_PROGRESS, ProvisioningState.DOWNGRADE_IN_PROGRESS -> {
                        tabStatusIcon.setViewVisible(false)
                        tabProgressBar.setViewVisible()
                    }

                    else -> {
                        tabProgressBar.setViewVisible(false)
                        // When stateIconRes is null the status icon keeps whatever visibility it
                        // has in the inflated layout.
                        displayedStatusTabItem.stateIconRes?.let {
                            tabStatusIcon.setImageResource(it)
                            tabStatusIcon.setViewVisible()
                        }
                    }
                }
                // The listener captures this item and its own tab, so the activity learns exactly
                // which tab was clicked.
                tabCustomView.setOnClickListener {
                    activity.onStatusTabClicked(displayedStatusTabItem, tabLayoutTab)
                }
                tabLayoutTab.customView = tabCustomView
                // The second argument marks this tab selected as it is added.
                tabLayout.addTab(tabLayoutTab, isSelectedTab)
            }
        }
    }
}

/*
 * A Runnable that moves the dashboard pager to a given page without animation.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ScrollToItemRunnable(private val position: Int, private val activity: DashboardActivity) : Runnable {

    override fun run() {

        val dashboardActivity = activity

        // Out-of-range positions, such as -1 or itemCount, are ignored rather than passed to the
        // pager.
        if (position < dashboardActivity.adapter.itemCount && position >= 0) {
            dashboardActivity.dashboardViewPager.setCurrentItem(position, false)
        }
    }
}

/*
 * Rebuilds the dashboard pager, then jumps without animation to the requested page, clamped into
 * range.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ScrollToPositionRunnable(private val position: Int, private val activity: DashboardActivity) :
    Runnable {

    override fun run() {
        val dashboardActivity = activity

        // setupPager runs first so that itemCount is read from the rebuilt adapter.
        dashboardActivity.setupPager()

        val itemCount = dashboardActivity.adapter.itemCount

        // Example with 4 items: 7 becomes 3, -2 becomes 0 and 2 stays 2. With 0 items, 7 becomes
        // -1 and the check below skips the move.
        val validPosition = when {
            position >= itemCount -> dashboardActivity.adapter.itemCount - 1
            position < 0 -> 0
            else -> position
        }

        if (validPosition >= 0 && validPosition < dashboardActivity.adapter.itemCount) {
            dashboardActivity.dashboardViewPager.setCurrentItem(validPosition, false)
        }
    }
}

/*
 * Runnable that selects a dashboard pager page without a smooth-scroll animation.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ItemSelectRunnable(private val position: Int, private val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.apply {
            val adapter1 = adapter
            // Skips when there is no adapter or the position is outside 0 until itemCount.
            if (adapter1 != null && position < adapter1.itemCount && position >= 0) {
                dashboardViewPager.setCurrentItem(position, false)
            }
        }
    }
}

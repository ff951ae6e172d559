/*
 * Runs one of two deferred UI updates, chosen by the public constructor that built it. One jumps
 * the dashboard pager to a page without animation, and the other refreshes one content card row.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.braze.ui.contentcards.adapters.ContentCardAdapter

/**
 * Only the two public constructors set kind, so the cast of target in run always matches it.
 */
class ScrollRunnable private constructor(private val kind: Int, private val position: Int, private val target: Any) :
    Runnable {
    constructor(position: Int, activity: DashboardActivity) : this(0, position, activity)

    constructor(adapter: ContentCardAdapter, position: Int) : this(1, position, adapter)

    override fun run() {
        when (kind) {
            0 -> {val activity = target as DashboardActivity
                // Negative positions fall back to the first page
                val page = if (position <= 0) 0 else position
                activity.dashboardViewPager.setCurrentItem(page, false) }
            else -> (target as ContentCardAdapter).notifyItemChanged(position)
        }
    }

}

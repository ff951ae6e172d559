/*
 * Looks up a child view inside a given parent when invoked, casting the parent according to
 * viewType and returning the found view as Any?.
 */
package app.dashboard4

import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class DashboardViewFinder(
    private val parentView: ViewGroup,
    private val viewType: Int
) : () -> Any? {

    // 0 finds the navigation bar greeting, any other type the pending banner card
    override fun invoke(): Any? {
        return when (viewType) {
            0 -> {
                // A parent of a different type makes this cast throw ClassCastException, and the
                // same holds in the other branch.
                val view = parentView as DashboardNavigationBar
                view.findViewById<TextView>(R.id.dashboard_navigation_greeting)
            }
            else -> {
                val view = parentView as PendingStateBanner
                view.findViewById<CardView>(R.id.pending_banner_card_view)
            }
        }
    }
}

/*
 * Holds the dashboard activity and a fragment manager together as one value, with no behaviour of
 * its own.
 */
package app.dashboard3

import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class DashboardActivityHolder(
    private val activity: DashboardActivity,
    private val fragmentManager: FragmentManager
)

/*
 * Carries the dashboard activity, exposed only as a Context, plus an optional fragment manager
 * that createNavigator reads.
 */
package app.factory2

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class DashboardDependencies(
    context: CategoryDashboardActivity,
    val fragmentManager: FragmentManager?
) {
    val context: Context = context
}

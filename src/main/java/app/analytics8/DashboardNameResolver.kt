package app.analytics8

import android.app.Activity
import app.account.FlowStep
import app.navigation2.ActivityTracker
import app.profile2.findActivity
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

/**
 * Provides the dashboard associated with the current activity.
 */
public class DashboardNameResolver(val activityManager: ActivityTracker) {
    public val dashboardName: String
        // Returns the name of the associated dashboard if there is one. If not, returns the value of FlowStep.NULL.
        public get() {
            val currentActivity: Activity? = activityManager.getCurrentActivity()
            // findActivity must return a CategoryDashboardActivity here, or the cast throws
            // ClassCastException.
            return if (currentActivity is CategoryDashboardActivity) {
                (currentActivity.findActivity() as CategoryDashboardActivity).getCurrentCategoryAnalyticsValue()
            } else FlowStep.NULL.value
        }

    public val currentScreenName: String
        // Returns the name of the currently open screen.
        public get() {
            val currentActivity: Activity? = activityManager.getCurrentActivity()
            return if (currentActivity is CategoryDashboardActivity) {
                (currentActivity.findActivity() as CategoryDashboardActivity).getCurrentCategoryName()
            } else currentActivity?.localClassName ?: "null"
        }
}

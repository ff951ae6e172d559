/*
 * Opens the dashboard activity from the currently tracked activity and puts the route's try-again
 * type into the INTENT_EXTRA_TRY_AGAIN_TYPE extra. The launch goes through the shared
 * startActivitySafely helper in Navigator2, which receives the given flag and a null bundle.
 */
package app.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.navigation2.Navigator2
import app.navigation2.ActivityTracker
import app.navigation2.NavigationRoute
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.peltara.shaded.slf4j.Logger

// Navigates to DashboardActivity, passing on the try-again type of the screen input.
class DashboardNavigator(
    private val context: Context,
    private val activityManager: ActivityTracker,
    private val logger: Logger
) : UpgradeObserver {
    override fun navigate(path: NavigationRoute, flag: Boolean) {
        // Only ChangeEvent routes are supported, and any other route type throws
        // ClassCastException here.
        val screenInput = path as ChangeEvent
        logger.info("navigateTo $screenInput")
        // The activity is passed on to startIntent, whose parameter accepts null.
        val activity = activityManager.getCurrentActivity()
        val intent = Intent(context, DashboardActivity::class.java)
            .putExtra("INTENT_EXTRA_TRY_AGAIN_TYPE", screenInput.type)
        startIntent(activity, intent, flag, null)
    }

    override fun startIntent(activity: Activity?, intent: Intent, flag: Boolean, bundle: Bundle?) {
        return Navigator2.NavigatorDefaults.startActivitySafely(this, activity, intent, flag, bundle)
    }
}

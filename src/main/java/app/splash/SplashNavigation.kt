/*
 * Holds the splash logger and a helper that starts the target activity and closes the launcher.
 */
package app.splash

import android.content.Intent
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

object SplashNavigation {
    val logger: Logger = LoggerFactory.getLogger("SplashScreen")

    internal fun navigate(activity: AppLauncherActivity, intent: Intent) {
        activity.startActivity(intent)
        activity.finish()
        // Zero animations drop the transition between the launcher and the target.
        activity.overridePendingTransition(0, 0)
    }
}

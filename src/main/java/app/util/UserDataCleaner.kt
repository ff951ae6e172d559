/*
 * Wipes all of the app's user data through ActivityManager, logging instead of throwing when the
 * service is missing or the call reports failure.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import com.peltara.shaded.slf4j.Logger

class UserDataCleaner(private val context: Context, private val logger: Logger) : BitmapAllocator {
    override fun clearUserData() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        if (activityManager == null) {
            logger.error("Could not clear user data because activityManager is null.")
            return
        }

        val clearedSuccessfully = activityManager.clearApplicationUserData()

        if (!clearedSuccessfully) {
            logger.error("Could not clear user data due to internal android framework error.")
        }
    }
}

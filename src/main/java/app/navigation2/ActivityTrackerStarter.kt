/*
 * Startup callback whose execute passes the application to the given ActivityTracker's
 * attachApplication.
 */
package app.navigation2

import android.app.Application
import app.init2.Callback

class ActivityTrackerStarter(
    private val application: Application,
    private val appActivityManager: ActivityTracker
) : Callback {

    override fun execute() {
        appActivityManager.attachApplication(application)
    }
}

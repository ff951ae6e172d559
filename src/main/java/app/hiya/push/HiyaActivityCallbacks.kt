/*
 * Dismisses notifications when an activity opened from one of them is created, reading the
 * notification ID and group ID from the launching intent's extras. The class is both a lifecycle
 * callback and an ActivityTracker. onAppClosed is how it puts itself on the Application's callback
 * list. Only onActivityCreated does any work.
 */
package app.hiya.push

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.notify.model.NotificationController
import com.peltara.shaded.slf4j.Logger

class HiyaActivityCallbacks(
    private val context: Context,
    private val notifications: NotificationController,
    private val logger: Logger,
) : Application.ActivityLifecycleCallbacks,
    ActivityTracker {
    /**
     * Unregistering first means a repeated call does not add a second registration of this same
     * object. That holds when it was registered once before.
     */
    override fun onAppClosed() {
        val app = context.applicationContext
        // If the application context is not an Application, registration is skipped silently.
        if (app is Application) {
            app.unregisterActivityLifecycleCallbacks(this)
        }
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        logger.debug("[Hiya] onActivityCreated $activity")

        // Each extra is checked on its own, so the intent may carry either, both or neither. A
        // missing extra yields null, and nothing is dismissed for it.
        activity.intent
            .getStringExtra("HIYA_NOTIFICATION_ID_KEY")
            ?.let(notifications::dismiss)

        activity.intent
            .getStringExtra("HIYA_NOTIFICATION_GROUP_ID_KEY")
            ?.let(notifications::dismiss)
    }

    override fun onActivityResumed(activity: Activity) {
        // no op
    }

    override fun onActivityStarted(activity: Activity) {
        // no op
    }

    override fun onActivityPaused(activity: Activity) {
        // no op
    }

    override fun onActivityStopped(activity: Activity) {
        // no op
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // no op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no op
    }
}

/*
 * Keeps a weak reference to the activity most recently created, started or resumed, by registering
 * lifecycle callbacks on the application, and returns it from getCurrentActivity. The constructor
 * registers at once, and attachApplication may repeat it. Pause, stop and destroy leave the
 * reference as it is, so the result is null before the first event or once the activity is garbage
 * collected.
 */
package app.navigation2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTrackerImpl(application: Application) : ActivityTracker {

    /**
     * A weak reference, so tracking alone never keeps an activity alive.
     */
    var currentActivityRef: WeakReference<Activity>? = null

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            currentActivityRef = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivityRef = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivityRef = WeakReference(activity)
        }
    }

    init {
        attachApplication(application)
    }

    override fun attachApplication(application: Application) {
        // Unregistering first means a repeat call does not register the same callbacks twice.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }
}

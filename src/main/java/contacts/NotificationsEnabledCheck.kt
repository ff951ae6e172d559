/*
 * Reports whether the system currently lets this app post notifications. It uses a
 * NotificationManager that is looked up once, when the object is constructed.
 */
package contacts

import android.app.NotificationManager
import android.content.Context
import app.cache3.SafeExecutor

/**
 * Checks whether the app is allowed to post notifications.
 */
class NotificationsEnabledCheck(
    context: Context,
) : SafeExecutor<Unit, Boolean>() {
    private val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The setting is queried on every call and not cached, so a change the user makes later is
     * seen on the next call.
     */
    override fun compute(input: Unit): Boolean {
        return manager.areNotificationsEnabled()
    }
}

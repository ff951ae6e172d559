/*
 * Builds the intent that opens DashboardActivity on the safe browsing route, and wraps it in an
 * activity PendingIntent through PendingIntentFactory. getPendingIntent calls getIntent on every
 * call, so the notification and the dialog action open the dashboard with the same flags and
 * extras.
 */
package app.notification2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.monitoring.items.UserInfoType
import app.notification3.PendingIntentFactory
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class SafeBrowsingPushIntentGenerator(
    private val context: Context,
    private val pendingIntentFactory: PendingIntentFactory
) : NotificationAction {
    override fun getPendingIntent(): PendingIntent {
        // With FLAG_CANCEL_CURRENT, an existing pending intent matching this intent and request
        // code is cancelled and replaced, so each call yields a fresh one.
        return pendingIntentFactory.createActivity(
            intent = getIntent(),
            requestCode = 978,
            flags = pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)
        )
    }

    override fun getIntent(): Intent {
        // NEW_TASK with CLEAR_TASK starts the dashboard as the root of a cleared task, which also
        // lets a non-activity context start it.
        return Intent(context, DashboardActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .putExtra("MainRoute", "network_dashboard.safe_browsing")
            .putExtras(
                Bundle().apply {
                    putParcelable("INFO_TYPE", UserInfoType.SAFE_BROWSING)
                }
            )
    }
}

package app.telveria.monitor

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.notification3.PendingIntentFactory

// This is used to track the DP notification path
class PushIntentFactory(
    private val context: Context,
    private val pendingIntentFactory: PendingIntentFactory,
) : PushIntentGenerator {

    // Returns screen lock intent
    override fun getScreenLockIntent(): PendingIntent = buildNotificationIntent("Screen Lock")

    // Gets root detection intent
    override fun getRootDetectionIntent(): PendingIntent = buildNotificationIntent("Root Detection")

    // Carries the analytics event name and launches the dashboard activity
    fun buildNotificationIntent(analyticsEventName: String): PendingIntent {
        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
        intent.putExtra("Notifications.ANALYTICS_EVENT_NAME", analyticsEventName)
        intent.putExtra("MainRoute", "MyDevice")
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard instead of stacking a new one.
        intent.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))

        // Both intents share request code 0 and the same component, so CANCEL_CURRENT cancels the
        // earlier one and the newest extras apply.
        var flags: Int = pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)
        return pendingIntentFactory.createActivity(0, flags, intent)
    }
}

/*
 * Limits the open-network upsell to once per 30 days: for each connected network name it builds
 * the title and text, compares now with the last time stored in shared preferences, and when the
 * gap is large enough stores the new time, sends an analytics event and starts the upsell
 * launcher.
 */
package opennetwork

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.notify.model.NotificationModel
import com.att.mobilesecurity.R
import java.util.Date
import java.util.concurrent.TimeUnit

class OpenNetworkNotificationAction(val owner: OpenNetworkConnectHandler) : (String) -> Unit {
    override fun invoke(networkName: String) {
        val notificationTitle = owner.mContext.getString(
            R.string.open_network_connected_notification_title,
            networkName
        )
        val notificationText =
            owner.mContext.getString(R.string.open_network_connected_notification_text)
        val maximumDurationBetweenNotification = TimeUnit.DAYS.toMillis(30)
        // The default 0L makes the first call measure from the epoch, far above 30 days
        // (2,592,000,000 ms), so the branch runs; Math.abs also lets a stored time over 30 days in
        // the future pass.
        val notificationDurationMillis: Long = Date().time - owner.mSharedPreferences.getLong(
            "LastOpenNetworkNotificationShownTime",
            0L
        )

        /* Check if it's been more than 30 days since the last notification was shown */
        if (Math.abs(notificationDurationMillis) >= maximumDurationBetweenNotification) {
            // The new time is stored before the later steps, so even if they throw, calls within
            // the next 30 days are skipped.
            owner.mSharedPreferences.edit()
                .putLong(
                    "LastOpenNetworkNotificationShownTime",
                    Date().time
                )
                .apply()

            val eventBuilder = AnalyticsEvent.builder()
            eventBuilder.setType(AnalyticsEvent.EventType2.PROCESS)
            eventBuilder.name = "Safe Wi-Fi Contextual Upsell Notification"
            eventBuilder.verb = AnalyticsEvent.EventVerb.SENT
            owner.mAnalytics.track(eventBuilder.build())

            val notificationBuilder = NotificationModel.defaultBuilder()
            notificationBuilder.setChannelId("NetworkSecurityOpenWifiNotificationInitializer.Notification")
            notificationBuilder.setChannel(owner.mGeneralNotificationChannel)
            notificationBuilder.title = notificationTitle
            notificationBuilder.text = notificationText
            notificationBuilder.build()
            owner.mWifiPremiumUpsellLauncher.launch()
            owner.mPendingIntentFactory.createPendingIntent(
                0,
                owner.mPendingIntentFactory.createIntent(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )
            // The notification is never shown: this path always ends in a NullPointerException.
            throw NullPointerException()
        }
    }
}

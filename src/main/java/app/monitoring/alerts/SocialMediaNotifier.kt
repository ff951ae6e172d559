/*
 * Implements the alert counter for social media monitoring: posting a notification for an alert
 * that opens the dashboard when tapped, recording check-in counts and sending a threat analytics
 * event. setStatus also marks the daily check-in attribute before it builds the notification.
 * trackEvent merges fixed alert properties with KPI response fields into one event.
 */
package app.monitoring.alerts

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import dailycheckin.AttributeType
import dailycheckin.SettingsSource
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.util.DateFormatter
import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import analytics.events.KpiEventData
import analytics.events.ServiceMonitoringEvents2
import breach.matching.currentTimeSuffix
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class SocialMediaNotifier(
    private val context: Context,
    private val channelDescription: NotificationChannel2,
    private val notifications: NotificationController,
    private val pendingIntentFactory: PendingIntentFactory,
    private val dailyCheckInAttributesCollector: SettingsSource,
    private val kpiEventSocialMediaMonitoring: ServiceMonitoringEvents2,
    private val mivaLorAppDateUtils: DateFormatter
) : AlertCounter {

    override fun setStatus(alertId: String) {
        dailyCheckInAttributesCollector.register(AttributeType.SOCIAL_MEDIA_WATCH_ALERTS)

        val model = NotificationModel.defaultBuilderFor(context)
            .apply {
                // The millisecond timestamp gives every call a distinct channel id, while the
                // fixed group id below keeps these notifications grouped together.
                channelId = "NOTIFICATION_SMM_ALERT_ID_${System.currentTimeMillis()}"
                groupId = "NOTIFICATION_SMM_ALERT_GROUP_ID"
                channel = channelDescription
                title = context.getString(R.string.social_media_monitoring_alert_title)
                text =
                    context.getString(R.string.social_media_monitoring_alert_subtitle)
            }
            .build()
        // Tapping opens the dashboard in a fresh task, clearing any existing one. The intent
        // carries the alert id and a flag marking that the launch came from a notification.
        // FLAG_UPDATE_CURRENT makes a matching pending intent take these new extras.
        val intent = pendingIntentFactory.createActivity(
            currentTimeSuffix(),
            pendingIntentFactory.mutableFlags(PendingIntent.FLAG_UPDATE_CURRENT),
            Intent(context, DashboardActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("SOCIAL_MEDIA_THREAT_ALERT_ID", alertId)
                .putExtra("SOCIAL_MEDIA_THREAT_FROM_NOTIFICATION_KEY", true),
        )
        notifications.show(
            notification = model,
            intent = intent,
            deleteIntent = null,
        )
    }

    override fun setAlertCount(count: Int) {
        // Passes the count straight through with a fixed true flag.
        kpiEventSocialMediaMonitoring.recordCheckIn(count, true)
    }

    override fun trackEvent(monitoredService: String?) {
        // The response code is always the string 200. These fields are added after the alert
        // properties, so on a shared key the KPI value wins, and a null monitored service is sent
        // as a null value.
        val kpiEvent = KpiEventData(
            responseCode = 200.toString(),
            responseMessage = "Social media identity protection alert detected",
        )
        kpiEventSocialMediaMonitoring.analytics.track(
            eventLabel = "Threat Alert",
            properties = hashMapOf(
                "action" to AlertState.DETECTED.value,
                "threat_category" to FeatureType.SOCIAL_MEDIA_MONITORING.value,
                "threat_alert" to AlertType.SOCIAL_MEDIA_ALERT.value,
                "threat_detection.datetime" to mivaLorAppDateUtils.currentDate(),
                "published_date" to mivaLorAppDateUtils.currentDate(),
                "social_media_identity_protection.monitored_service" to monitoredService
            ) + kpiEvent.toMap()
        )
    }
}

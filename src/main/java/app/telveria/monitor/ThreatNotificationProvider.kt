/*
 * Builds threat notifications from the apps reported by AppInfoProvider. Each emission of
 * observeApps is mapped to an info list, and repeated equal lists are dropped, so a notification
 * list is rebuilt only when the threat list changes. Every entry becomes one NotificationModel,
 * and all models in a list share the same title, text and channel settings. The deep link depends
 * on how many entries the list has: a single threat opens its detail route, and several open
 * MyDevice.
 */
package app.telveria.monitor

import analytics.Analytics
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.os.Bundle
import com.att.mobilesecurity.R
import app.notification3.PendingIntentFactory
import app.navigation3.RouteResolver
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationModel
import app.notify.model.NotificationsProvider
import rx.Observable
import app.threats.AppInfoProvider

/**
 * A [NotificationsProvider] that creates a notification for each detected threat.
 */
class ThreatNotificationProvider(
    private val application: Application,
    private val ixveTecRetriever: AppInfoProvider,
    private val notificationResources: NotificationResources,
    private val notificationSettings: NotificationChannel2,
    private val pendingIntentFactory: PendingIntentFactory,
    private val analytics: Analytics,
    private val deepLinkingLauncher: RouteResolver
) : NotificationsProvider {

    override fun getNotifications(): Observable<List<NotificationModel>> {
        // distinctUntilChanged compares each list with the previous one by equals, so a new
        // emission with an equal list produces no new notifications.
        return ixveTecRetriever.observeApps(false)
            .map(ixveTecRetriever::getIxveTecInfoList)
            .distinctUntilChanged()
            .map { list ->
                list.map { ixveTecInfo ->
                    NotificationModel.defaultBuilder()
                        .apply {
                            setChannelId("Notifications.NOTIFICATION_ID_THREAT")
                            // Both counts are the size of the whole list, not of the entry. For
                            // example, with three threats, each of the three notifications shows
                            // the plural strings for 3.
                            val numThreats = list.size
                            title = application.resources.getQuantityString(notificationResources.title, numThreats, numThreats)
                            val numIssues = list.size
                            text = application.resources.getQuantityString(notificationResources.showAlert, numIssues, numIssues)
                            val threatType = ixveTecInfo.threat.classification.categoryName
                            val threatUri = ixveTecInfo.threat.uri
                            // With one threat, the route is ThreatDetail and the bundle carries
                            // ThreatType and ThreatUri; with two or more, the route is MyDevice
                            // and only the route and analytics name are added.
                            val mainRoute = if (numThreats == 1) "ThreatDetail" else "MyDevice"
                            // Deep link extras; a single threat opens its detail screen
                            val bundle = Bundle()
                            if (numThreats == 1) {
                                bundle.putString("ThreatType", threatType)
                                bundle.putString("ThreatUri", threatUri)
                            }
                            bundle.putString("MainRoute", mainRoute)
                            bundle.putString("Notifications.ANALYTICS_EVENT_NAME", "Malware Detected")
                            val intent = deepLinkingLauncher.resolve(bundle, mainRoute)
                            // Every notification uses request code 0, with flags that mutableFlags
                            // builds from FLAG_UPDATE_CURRENT.
                            clickIntent = pendingIntentFactory.createActivity(
                                0,
                                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_UPDATE_CURRENT),
                                intent)
                            // Only the default sound is requested; no vibration or light defaults
                            // are set here.
                            setDefaults(Notification.DEFAULT_SOUND)
                            setChannel(notificationSettings)
                        }
                        .build()
                }
            }
    }
}

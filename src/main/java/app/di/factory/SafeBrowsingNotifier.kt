/*
 * Turns URL report events into a blocked-URL notification with a tap action that opens the safe
 * browsing dashboard route and a dismiss broadcast. onConfigChanged only pushes each event into a
 * subject. initialize sets up the single pipeline: it drops events the URL cache already reports
 * as current, moves work to the computation scheduler, records each surviving event in the cache
 * with the current time, and then builds and shows the notification. The channel-id prefix, the
 * URL extra and the dismissed action match what SafeBrowsingReceiver uses.
 */
package app.di.factory

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import subjects.AuthDataSubject
import app.crypto.Clock
import app.crypto.EncryptionParams
import features.FeatureGroup
import app.notification3.NetworkSecurityIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationBuilders
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.safebrowsing5.UrlReportEvent
import app.safebrowsing6.SafeBrowsingUrlFilter
import app.startup.Initializable
import app.support.AppUtils
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.peltara.plugin.notifications.internal.NotificationActionReceiver
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler

/**
 * Lint's check on the ignored Subscription returned by subscribe in initialize is suppressed here.
 */
@SuppressLint("CheckResult")
class SafeBrowsingNotifier(
    private val appContext: Application,
    private val notifications: NotificationController,
    private val intentFactory: NetworkSecurityIntents,
    private val pendingIntentFactory: PendingIntentFactory,
    private val buildWrapper: EncryptionParams,
    private val systemWrapper: Clock,
    private val urlNotificationCache: SafeBrowsingUrlFilter,
    private val safeBrowsingChannel: NotificationChannel2,
    private val pcpWebContentGroup: FeatureGroup,
    private val computationScheduler: Scheduler,
    val logger: Logger
    ) :
    ConfigUpdateListener, Initializable {

    private val events: AuthDataSubject<UrlReportEvent> =
        AuthDataSubject.create()

    /**
     * Everything up to observeOn runs on the caller's thread, so the cache check in
     * distinctUntilChanged happens there. Caching and notification building happen on the
     * computation scheduler.
     */
    override fun onConfigChanged(urlReportEvent: UrlReportEvent) {
        events.onNext(urlReportEvent)
    }

    override fun initialize() {
        // The comparator ignores the previous event: any event after the first is dropped when
        // isNotificationCurrent returns true for it, and the first event always passes. An error
        // thrown while handling an event ends the stream after being logged, so later events get
        // no notification.
        events
            .distinctUntilChanged { _: UrlReportEvent, curr: UrlReportEvent -> urlNotificationCache.isNotificationCurrent(curr) }
            .observeOn(computationScheduler)
            .onBackpressureBuffer()
            .doOnNext { urlNotificationCache.cacheNotification(System.currentTimeMillis(), it) }
            .subscribe({ event ->
                val context: Context = appContext

                // The value from getUserId, with its scheme stripped, is shown in the text and
                // keys both the channel id and the tap request code.
                val cleanUrl = AppUtils.stripScheme(event.getUserId())

                val notificationTitle: String =
                    context.getString(R.string.safe_browsing_blocked_notification_title)
                val notificationText: String = context.getString(
                    R.string.safe_browsing_blocked_notification_text,
                    cleanUrl
                )
                val notification: NotificationModel =
                    NotificationBuilders.defaultBuilderFor(context).apply {
                        // There is one id per stripped URL; SafeBrowsingReceiver rebuilds this
                        // exact string to dismiss the notification after proceed.
                        setChannelId("SafeBrowsingNotification.MALICIOUS_URL_ID" + cleanUrl)
                        setDefaults(Notification.DEFAULT_VIBRATE)
                        setChannel(safeBrowsingChannel)
                        title = notificationTitle
                        text = notificationText
                        groupId = "PCP_NOTIFICATION_GROUP"
                    }.build()
                // The request code is the stripped URL's hash plus one. With FLAG_CANCEL_CURRENT,
                // a repeat event for the same URL cancels the earlier tap intent so the new extras
                // apply.
                val pendingIntent: PendingIntent = pendingIntentFactory.createActivity(
                    cleanUrl.hashCode() + 1,
                    pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                    Intent(context, DashboardActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("MainRoute", "network_dashboard.safe_browsing")
                        .putExtra("SafeBrowsingNotification.URL", cleanUrl)
                )
                // Unlike the tap intent, the dismiss intent carries the raw getUserId value with
                // its scheme included, plus the device response.
                val dismissIntent: Intent =
                    Intent(intentFactory.context, NotificationActionReceiver::class.java)
                        .setAction("SafeBrowsingNotification.ACTION_DISMISSED")
                        .putExtra("SafeBrowsingNotification.URL", event.getUserId())
                        .putExtra("SafeBrowsingNotification.RESPONSE", event.getDeviceResponse())
                // Reason, detection time and policy guid are added only while the feature group is
                // enabled.
                if (pcpWebContentGroup.isEnabled()) {
                    dismissIntent
                            .putExtra("SafeBrowsingNotification.REASON", event.getReportingReason())
                            .putExtra("SafeBrowsingNotification.DETECTION.TIME", event.getTimestamp())
                            .putExtra(
                                "SafeBrowsingNotification.POLICY.GUID",
                                event.getGuid()
                            )
                }

                dismissIntent.putExtra("SafeBrowsingNotification.EVENT.GUID", event.getHost())

                // This code is derived from the raw value, so it differs from the tap code
                // whenever a scheme was stripped. The same raw URL always gives the same code, so
                // FLAG_CANCEL_CURRENT replaces the earlier dismiss broadcast.
                val requestCode: Int = event.getUserId().hashCode() + 1
                val dismissPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    pendingIntentFactory.context,
                    requestCode,
                    dismissIntent,
                    pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)
                )
                notifications.show(notification, pendingIntent, dismissPendingIntent)
            }, { logger.error("Unable to react to UrlReportEvent", it) })
    }
}

/*
 * Reacts to safe browsing notification broadcasts according to their action. Proceed records the
 * URL in the recent-URL cache, removes the matching notification by rebuilding its id, and tracks
 * a "Proceed anyway" event. Dismissed only tracks "Dismissed", and clicked only logs a warning.
 * Any other or missing action does nothing.
 */
package app.di.factory

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import app.notify.model.NotificationController
import app.relay.RelayHandler
import app.safebrowsing6.RecentUrlCache
import app.device2.UrlUtils
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class SafeBrowsingReceiver constructor(
    private val notifications: NotificationController,
    private val ignoringCache: RecentUrlCache,
    private val analytics: AnalyticsListener
) : RelayHandler {
    private val logger: Logger = LoggerFactory.getLogger(SafeBrowsingReceiver::class.java)

    /**
     * Lists exactly the three action strings that handleIntent branches on.
     */
    override fun requiredPermissions(): Array<String> = arrayOf(
        "SafeBrowsingNotification.ACTION_CLICKED",
        "SafeBrowsingNotification.ACTION_DISMISSED",
        "SafeBrowsingNotification.ACTION_PROCEED"
    )

    override fun handleIntent(intent: Intent) {
        // The URL is read before the branch and is null when the extra is absent; only the proceed
        // branch uses it.
        val url: String? = intent.getStringExtra("SafeBrowsingNotification.URL")
        when (intent.action) {
            "SafeBrowsingNotification.ACTION_PROCEED" -> {
                ignoringCache.markChecked(url)
                // Same prefix plus UrlUtils.stripScheme as the notifier's channel id, so a raw URL
                // from the dismiss intent still yields the matching key.
                val id: String = "SafeBrowsingNotification.MALICIOUS_URL_ID" + UrlUtils.stripScheme(url)
                notifications.dismiss(id)

                // Both tracked events share the page name and differ only in entity, which is what
                // separates proceed from dismiss in analytics.
                analytics.track(
                    AnalyticsEvent.userActionBuilder().apply {
                        page = "Safe Browsing Notification"
                        entity = "Proceed anyway"
                    }.build()
                )
            }
            "SafeBrowsingNotification.ACTION_DISMISSED" -> analytics.track(
                AnalyticsEvent.userActionBuilder().apply {
                    page = "Safe Browsing Notification"
                    entity = "Dismissed"
                }.build()
            )
            "SafeBrowsingNotification.ACTION_CLICKED" -> {
                // This is already handled as a PendingIntent.
                // It should not be invoked so we'll log a warning just in case
                logger.warn("Notification should be handled via PendingIntent instead of using Receiver")
            }
        }
    }
}

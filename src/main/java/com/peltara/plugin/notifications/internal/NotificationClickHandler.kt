/*
 * Reads a notification-click flag from an incoming Intent and, if it is set, tracks a user-action
 * NOTIFICATION analytics event named by an extra. The event carries one extra string pair when the
 * Intent holds both trial extras.
 */
package com.peltara.plugin.notifications.internal

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.EventAction
import app.analytics.AnalyticsEvent.EventType
import app.analytics.AnalyticsListener
import android.content.Intent

class NotificationClickHandler(private val analytics: AnalyticsListener) : IntentHandler {

    override fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (intent.getBooleanExtra(".extra_notification_click", false)) {
            // Clearing the flag makes a second pass over the same Intent object return early, so
            // one click is tracked once.
            intent.removeExtra(".extra_notification_click")
            val notification = intent.getStringExtra("Notifications.ANALYTICS_EVENT_NAME")
            // No event is tracked without a name, even when the click flag was set.
            if (notification != null) {
                // Both the key extra and the value extra must be present. Their strings are then
                // added to the event as one key/value pair.
                val eventBuilder = if (intent.hasExtra("Notifications.ANALYTICS_PREMIUM_PLUS_TRIAL_KEY") && intent.hasExtra(
                        "Notifications.ANALYTICS_PRIORITY_PLUS_TRIAL_VALUE"
                    )
                ) {
                    AnalyticsEvent.builder()
                        .setType(EventType.USER_ACTION)
                        .setAction(EventAction.NOTIFICATION)
                        .setNotification(intent.getStringExtra("Notifications.ANALYTICS_EVENT_NAME"))
                        .putString(
                            intent.getStringExtra("Notifications.ANALYTICS_PREMIUM_PLUS_TRIAL_KEY"),
                            intent.getStringExtra("Notifications.ANALYTICS_PRIORITY_PLUS_TRIAL_VALUE")
                        )
                } else {
                    AnalyticsEvent.builder()
                        .setType(EventType.USER_ACTION)
                        .setAction(EventAction.NOTIFICATION)
                        .setNotification(notification)
                }
                analytics.track(eventBuilder.build())
            }
        }
    }
}

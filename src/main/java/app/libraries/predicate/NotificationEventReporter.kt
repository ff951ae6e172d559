/*
 * Forwards Hiya events to analytics. A received push is tracked through PushEvents as an
 * OTHER-source message whose destination opens the app. A Hiya payload starts a reverse-lookup
 * chain on the tracker's source, ending in a subscriber that holds KPI data with response code
 * 200.
 */
package app.libraries.predicate

import app.calls.analytics.LookupResultMapper
import app.calls.analytics.ReverseLookupAnalytics
import app.calls.analytics.ReverseLookupSubscriber
import app.hiya.HiyaEventListener
import app.hiya.push.HiyaPayload
import analytics.events.KpiEventData
import analytics.events.PushEvents
import analytics.events.PushEvents.PushDestinationType
import analytics.events.PushEvents.PushInteraction
import analytics.events.PushEvents.PushSource

class NotificationEventReporter(private val tracker: ReverseLookupAnalytics, private val analytics: PushEvents) : HiyaEventListener {
    override fun setProperty(title: String, message: String) {
        PushEvents.trackPushMessageDefaults(
                analytics,
                PushInteraction.RECEIVED.interaction,
                title,
                message,
                PushSource.OTHER.source,
                PushDestinationType.OPEN_APP.destinationType
        )
    }

    override fun report(payload: HiyaPayload) {
        // Every KpiEventData argument is null except the thirteenth, the string "200".
        val kpiEventData = KpiEventData(
                null, null, null, null, null, null, null, null, null, null, null, null, "200", null, null, null
        )
        // The chain is built from the tracker's source observed with false, LookupResultMapper,
        // the tracker's scheduler and a ReverseLookupSubscriber holding the KPI data, tracker and
        // payload.
        tracker.source.observe(false)
                .F(LookupResultMapper)
                .V(tracker.scheduler)
                .T(ReverseLookupSubscriber(kpiEventData, tracker, payload))
    }
}

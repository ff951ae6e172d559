/*
 * Reports feature events without request logging. Only feature-initialized events get params,
 * tagged with the secure_browsing feature; any other action gets an empty map.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class SyraRoFeature(analytics: EventTracker) : BaseEventReporter(analytics) {
    override fun logRequest(action: Action) {  }
    override fun buildParams(action: Action, time: Duration?): Map<String, String> {
        return if (action is FeatureEvent.FeatureInitializedEvent) {
            mapOf("feature" to "secure_browsing")
        } else {
            emptyMap()
        }
    }
}

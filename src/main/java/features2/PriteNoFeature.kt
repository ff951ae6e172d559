/*
 * Builds event params through the base reporter, choosing behaviour by an integer type. Type 0
 * tags only subscription-initialized events with the identity_monitoring feature; other types fall
 * back to the base class.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class PriteNoFeature(
    analytics: EventTracker,
    private val type: Int,
) : BaseEventReporter(analytics) {
    override fun logRequest(action: Action) {
        when (type) {
            0 -> {

            }

            else -> {}
        }
    }

    override fun buildParams(action: Action, time: Duration?): Map<String, String> {
        return when (type) {
            // With type 0, any other action gets an empty map rather than the base class params.
            0 -> when (action) {
                is SubscriptionEvent.SubscriptionInitializedEvent -> {
                    mapOf("feature" to "identity_monitoring")
                }

                else -> emptyMap()
            }

            else -> super.buildParams(action, time)
        }
    }
}

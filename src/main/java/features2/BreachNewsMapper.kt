/*
 * Builds event parameters for a reporter whose mode picks which action type gets tagged;
 * logRequest is overridden to do nothing, and neither branch adds the base class's parameters.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class BreachNewsMapper(
    tracker: EventTracker,
    private val mode: Int
) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> {
        // Mode 0 tags only BreachNewsInitializedEvent; any other mode, negatives included, tags
        // only FeatureEventState.InitializedFeatureEvent; an action of the wrong type yields an
        // empty map.
        return when (mode) {
            0 -> {
                val featureParam: Map<String, String> = if (action is BreachNewsEvent.BreachNewsInitializedEvent) mapOf("feature" to "breach_news") else emptyMap()
                featureParam
            }
            else -> {
                val featureParam: Map<String, String> = if (action is FeatureEventState.InitializedFeatureEvent) mapOf("sub_feature" to "device_screen_lock_check") else emptyMap()
                featureParam
            }
        }
    }
}

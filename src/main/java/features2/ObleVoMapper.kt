/*
 * Reporter whose mode decides between a single sub_feature tag and the base class's parameters;
 * request logging is overridden as a no-op.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class ObleVoMapper(
    tracker: EventTracker,
    private val mode: Int
) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> {
        // In mode 0 only InitializedFeatureEventD gets sub_feature privacy_advisor and the base
        // parameters are dropped; other modes return the base map unchanged.
        return when (mode) {
            0 -> {
                val featureParam: Map<String, String> = if (action is FeatureEventStateD.InitializedFeatureEventD) mapOf("sub_feature" to "privacy_advisor") else emptyMap()
                featureParam
            }
            else -> super.buildParams(action, elapsed)
        }
    }
}

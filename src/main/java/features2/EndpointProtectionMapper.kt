/*
 * Builds parameters for one of two feature events, chosen by mode, without the base class's
 * parameters; request logging is overridden as a no-op.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class EndpointProtectionMapper(
    tracker: EventTracker,
    private val mode: Int
) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> {
        // Mode 0 tags EndpointProtectionEvent as endpoint_protection; any other mode tags
        // PersonalDataInitializedEvent as personal_data_cleanup; both use the "feature" key, and
        // unmatched actions get an empty map.
        return when (mode) {
            0 -> {
                val featureParam: Map<String, String> = if (action is EndpointProtectionEvent) mapOf("feature" to "endpoint_protection") else emptyMap()
                featureParam
            }
            else -> {
                val featureParam: Map<String, String> = if (action is PersonalDataEvent.PersonalDataInitializedEvent) mapOf("feature" to "personal_data_cleanup") else emptyMap()
                featureParam
            }
        }
    }
}

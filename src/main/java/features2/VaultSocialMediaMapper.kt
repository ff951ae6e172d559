/*
 * Reporter that tags one of two feature events, chosen by mode, under the same feature key;
 * request logging is overridden to do nothing.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class VaultSocialMediaMapper(
    tracker: EventTracker,
    private val mode: Int
) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> {
        return when (mode) {
            0 -> {
                val featureParam: Map<String, String> = if (action is FeatureEventStateB.InitializedFeatureEventB) mapOf("feature" to "vault") else emptyMap()
                // Only mode 0 keeps the base parameters, with the vault entry added last so it
                // overwrites any feature key from the base map.
                super.buildParams(action, elapsed) + featureParam
            }
            else -> {
                // Other modes drop the base parameters, so a FeatureStatusInitializedEvent yields
                // just feature social_media_monitoring and anything else an empty map.
                val featureParam: Map<String, String> = if (action is FeatureStatusEvent.FeatureStatusInitializedEvent) mapOf("feature" to "social_media_monitoring") else emptyMap()
                featureParam
            }
        }
    }
}

/*
 * Reporter that, in mode 0, tags only InitializedFeatureEventC with feature sms_protection and
 * otherwise defers to the base class; request logging does nothing.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class RendaLioMapper(
    tracker: EventTracker,
    private val mode: Int,
) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> =
        when (mode) {
            // In mode 0 the base parameters are dropped, so even a matching action yields only the
            // single feature entry.
            0 -> {
                val extra: Map<String, String> = if (action is FeatureEventStateC.InitializedFeatureEventC) mapOf("feature" to "sms_protection") else emptyMap()
                extra
            }

            else -> {
                super.buildParams(action, elapsed)
            }
        }
}

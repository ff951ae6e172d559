/*
 * A sealed action whose only case, matched by VaultSocialMediaMapper outside mode 0, reports a
 * defaultable event name.
 */
package features2

import app.sync.model.Action

sealed class FeatureStatusEvent : Action {
    data class FeatureStatusInitializedEvent(
        private val eventName: String = "alravio_initialized_feature_event"
    ) : FeatureStatusEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "casWaiters(cancel=$eventName)"
    }
}

/*
 * A sealed action with a single data case carrying an overridable event name and a toString that
 * embeds it.
 */
package features2

import app.sync.model.Action

sealed class FeatureEvent : Action {
    data class FeatureInitializedEvent(
        private val eventName: String = "alravio_initialized_feature_event"
    ) : FeatureEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "getIdprot(cancel=$eventName)"
    }
}

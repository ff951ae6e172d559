/*
 * A sealed action whose one case shares the default initialized-feature event name;
 * EndpointProtectionEvent extends it too.
 */
package features2

import app.sync.model.Action

sealed class SubscriptionEvent : Action {
    data class SubscriptionInitializedEvent(
        private val eventName: String = "alravio_initialized_feature_event"
    ) : SubscriptionEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "cancel(casWaiters=$eventName)"
    }
}

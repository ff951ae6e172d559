/*
 * A sealed action whose one case reports an event name that defaults to a string several other
 * events here also use.
 */
package features2

import app.sync.model.Action

sealed class BreachNewsEvent : Action {
    data class BreachNewsInitializedEvent(
        private val eventName: String = "alravio_initialized_feature_event"
    ) : BreachNewsEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "getIdprot(casWaiters=$eventName)"
    }
}

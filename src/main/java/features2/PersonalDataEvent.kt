/*
 * A sealed action whose only case, tagged personal_data_cleanup by EndpointProtectionMapper
 * outside mode 0, carries a defaultable event name.
 */
package features2

import app.sync.model.Action

sealed class PersonalDataEvent : Action {
    data class PersonalDataInitializedEvent(
        private val eventName: String = "alravio_initialized_feature_event"
    ) : PersonalDataEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "getIdprot(getProgressForWorkSpecId=$eventName)"
    }
}

/*
 * Two actions with their own default event names: one carries an activated device count, read by
 * DeviceCountMapper, and the other carries only its event name.
 */
package features2

import app.sync.model.Action

sealed class SdkEvent : Action {
    /**
     * deviceCount has no default, so it must be given; since it follows a defaulted parameter,
     * callers that skip eventName must pass it by name.
     */
    data class DeviceCountEvent(
        private val eventName: String = "provisioning_activated_devices_statistics_event",
        val deviceCount: Int
    ) : SdkEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "setY(getProgressForWorkSpecId=$eventName, getIdprot=$deviceCount)"
    }

    data class ProvisioningFetchedEvent(
        private val eventName: String = "provisioning_fetched_activated_devices_event"
    ) : SdkEvent() {
        override fun getEventName(): String = eventName

        override fun toString(): String = "cancel(casWaiters=$eventName)"
    }
}

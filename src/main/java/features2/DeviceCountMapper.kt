/*
 * Adds the device count of a DeviceCountEvent to the base reporter's parameters; request logging
 * is overridden to do nothing.
 */
package features2

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class DeviceCountMapper(tracker: EventTracker) : BaseEventReporter(tracker) {

    override fun logRequest(action: Action) {
    }

    override fun buildParams(action: Action, elapsed: Duration?): Map<String, String> {
        val deviceCountParam: Map<String, String> = if (action is SdkEvent.DeviceCountEvent) mapOf("device_count" to action.deviceCount.toString()) else emptyMap()
        // With map plus, keys on the right overwrite, so this device_count replaces any the base
        // map holds; deviceCount 3 becomes "3".
        return super.buildParams(action, elapsed) + deviceCountParam
    }
}

/*
 * Computes a content hash for device settings updates from the wire encoding of a copy that holds
 * at most one settings group.
 */
package app.telemetry.hashing

import com.peltara.settings.events.DeviceSettingsUpdate
import com.squareup.wire.Message

class DeviceSettingsHasher : MessageHasher() {
    override fun supports(messageClass: Class<*>): Boolean {
        return DeviceSettingsUpdate::class.java == messageClass
    }

    // Only the first settings group that is present goes into the hash
    override fun hashMessage(message: Message): Int {
        val deviceSettingsUpdate = message as DeviceSettingsUpdate
        // The checks run in a fixed order: pcp, missing device, language, security scan, system
        // advisor, then time settings. An update carrying both language and time settings hashes
        // as if it held the language settings alone, so it matches an update with the same
        // language settings and different time settings.
        val builder = DeviceSettingsUpdate.Builder()
        if (deviceSettingsUpdate.pcp_settings != null) {
            builder.pcp_settings(deviceSettingsUpdate.pcp_settings)
        } else if (deviceSettingsUpdate.missing_device_settings != null) {
            builder.missing_device_settings(deviceSettingsUpdate.missing_device_settings)
        } else if (deviceSettingsUpdate.language_settings != null) {
            builder.language_settings(deviceSettingsUpdate.language_settings)
        } else if (deviceSettingsUpdate.security_scan_settings != null) {
            builder.security_scan_settings(deviceSettingsUpdate.security_scan_settings)
        } else if (deviceSettingsUpdate.system_advisor_settings != null) {
            builder.system_advisor_settings(deviceSettingsUpdate.system_advisor_settings)
        } else if (deviceSettingsUpdate.time_settings != null) {
            builder.time_settings(deviceSettingsUpdate.time_settings)
        } else if (deviceSettingsUpdate.system_advisor_settings != null) {
            builder.system_advisor_settings(deviceSettingsUpdate.system_advisor_settings)
        }
        // If no group is set, the builder stays empty, so every such update yields the same hash.
        return builder.build().toByteArray().contentHashCode()
    }

    override val messageClass: Class<out Message>
        get() = DeviceSettingsUpdate::class.java
}

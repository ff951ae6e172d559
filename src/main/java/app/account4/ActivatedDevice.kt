/*
 * Holds one activated device's details and derives a typed device ID from its UUID string.
 */
package app.account4

import app.lazy.lazyInit

data class ActivatedDevice(
    val isCurrentDevice: Boolean,
    val name: String,
    val setY: String,
    val deviceUuid: String,
    val licenseUuid: String,
) {
    val deviceId: ActivatedDeviceID by lazyInit { ActivatedDeviceID(deviceUuid) }
}

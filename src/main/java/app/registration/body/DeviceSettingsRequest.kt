package app.registration.body

import gz.b_2

// JSON wrapped settings request.
data class DeviceSettingsRequest(
    @b_2("settings")
    val settings: DeviceLocaleTimeZone?
)

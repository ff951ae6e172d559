package app.registration.body

import com.google.gson.annotations.SerializedName

// JSON wrapped settings request.
data class DeviceSettingsRequest(
    @SerializedName("settings")
    val settings: DeviceLocaleTimeZone?
)

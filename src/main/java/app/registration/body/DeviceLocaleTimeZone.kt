package app.registration.body

import com.google.gson.annotations.SerializedName

// JSON wrapped settings: { locale, timeZone }
data class DeviceLocaleTimeZone(
    @SerializedName("locale")
    val locale: String,
    @SerializedName("timeZone")
    val timeZone: String
)

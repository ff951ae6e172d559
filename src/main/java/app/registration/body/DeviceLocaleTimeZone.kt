package app.registration.body

import gz.b_2

// JSON wrapped settings: { locale, timeZone }
data class DeviceLocaleTimeZone(
    @b_2("locale")
    val locale: String,
    @b_2("timeZone")
    val timeZone: String
)

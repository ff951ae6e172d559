package analytics.events

import app.analytics8.AnalyticsHelper

/**
 * The onboarding's device registration KPI: each registration's response code and, for a failure,
 * its message.
 */
class DeviceRegistrationEvents(private val analytics: AnalyticsHelper) {
    fun trackDeviceRegistered(responseCode: String, responseMessage: String?) {
        val eventData = KpiEventData(
            responseCode = responseCode,
            responseMessage = responseMessage ?: "null",
        )
        analytics.trackEvent("Device Registered", eventData.toMap())
    }
}

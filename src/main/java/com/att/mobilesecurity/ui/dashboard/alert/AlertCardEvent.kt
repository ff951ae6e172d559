package com.att.mobilesecurity.ui.dashboard.alert

/**
 * Being sealed lets a when over card events be exhaustive.
 */
sealed class AlertCardEvent {
    /**
     * Raised when a social media monitoring alert card is viewed.
     *
     * @property elementName name of the card element
     * @property service name of the service
     */
    data class SocialMediaMonitoringAlertCardViewEvent(
        val elementName: String,
        val service: String,
    ) : AlertCardEvent()
}

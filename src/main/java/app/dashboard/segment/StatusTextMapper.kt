/*
 * Turns a segment status into a fixed lowercase English label through a when over the sealed
 * segment and then its enum. Neither level has an else branch, so adding a segment or enum
 * constant stops compilation until it gets a label.
 */
package app.dashboard.segment

import app.activation.ActivationState
import app.alert2.AlertState
import app.alerts.MonitoringStatus
import app.status4.SecurityState

class StatusTextMapper : StatusLabeler {
    override fun labelFor(segmentStatus: SegmentStatus): String {
        // The nested whens are expressions here, so every enum constant must appear, and several
        // states in different segments share one label.
        return when(segmentStatus) {
            is SegmentStatus.MyDevice -> when(segmentStatus.status) {
                AlertState.DEVICE_SCAN_ALERT -> STATUS_DEVICE_SCAN_ALERT
                AlertState.ROOT_ACCESS_ALERT -> STATUS_ROOT_ACCESS_ALERT
                AlertState.SCREEN_LOCK_ALERT -> STATUS_SCREEN_LOCK_ALERT
                AlertState.MULTIPLE_ALERTS -> STATUS_MULTIPLE_ALERTS
                AlertState.MULTIPLE_CAUTION_ALERTS -> STATUS_MULTIPLE_CAUTION_ALERTS
                AlertState.ACTIVE -> STATUS_ACTIVE
                AlertState.NOT_ACTIVE -> STATUS_NOT_ACTIVE
                AlertState.SETUP_NEEDED -> STATUS_SETUP_NEEDED
            }
            is SegmentStatus.MyIdentity -> when(segmentStatus.status) {
                // Identity has no not-active state, so STATUS_NOT_ACTIVE never comes from this
                // branch.
                MonitoringStatus.ID_MONITORING_ALERT -> STATUS_ID_MONITORING_ALERT
                MonitoringStatus.BREACH_REPORT_ALERT -> STATUS_BREACH_REPORT_ALERT
                MonitoringStatus.SOCIAL_MEDIA_MONITORING_ALERT -> STATUS_SOCIAL_MEDIA_MONITORING_ALERT
                MonitoringStatus.MULTIPLE_ALERTS -> STATUS_MULTIPLE_ALERTS
                MonitoringStatus.ACTIVE -> STATUS_ACTIVE
                MonitoringStatus.SETUP_NEEDED -> STATUS_SETUP_NEEDED
            }
            is SegmentStatus.Calls -> when (segmentStatus.status) {
                ActivationState.NOT_ACTIVE -> STATUS_NOT_ACTIVE
                // Calls is the only segment whose setup-needed state reads review rather than
                // setup needed.
                ActivationState.SETUP_NEEDED -> STATUS_REVIEW
                ActivationState.ACTIVE -> STATUS_ACTIVE
            }
            is SegmentStatus.Network -> when (segmentStatus.status) {
                // Network has the most states, from short alert tags to full phrases naming a
                // detected setting.
                SecurityState.WIFI_ALERT -> STATUS_WIFI_ALERT
                SecurityState.WIFI_OFF -> STATUS_WIFI_OFF
                SecurityState.VPN_ALERT -> STATUS_VPN_ALERT
                SecurityState.MULTIPLE_ALERTS -> STATUS_MULTIPLE_ALERTS
                SecurityState.ACTIVE -> STATUS_ACTIVE
                SecurityState.NOT_ACTIVE -> STATUS_NOT_ACTIVE
                SecurityState.SETUP_NEEDED -> STATUS_SETUP_NEEDED
                SecurityState.OTHER_VPN_ACTIVE -> STATUS_OTHER_VPN_ACTIVE
                SecurityState.PRIVATE_DNS_STRICT -> STATUS_PRIVATE_DNS_STRICT
                SecurityState.HTTP_PROXY_DETECT -> STATUS_HTTP_PROXY_DETECT
                SecurityState.VPN_ALWAYS_ON -> STATUS_VPN_ALWAYS_ON
                SecurityState.NETWORK_ENCRYPTED -> STATUS_NETWORK_ENCRYPTED
                SecurityState.PROTECTION_DISABLED -> STATUS_PROTECTION_DISABLED
            }
        }
    }

    /**
     * Labels are defined once and reused across segments: STATUS_MULTIPLE_ALERTS serves device,
     * identity and network, STATUS_ACTIVE all four, and STATUS_NOT_ACTIVE device, calls and
     * network.
     */
    companion object {
        const val STATUS_DEVICE_SCAN_ALERT = "device scan alert"
        const val STATUS_ROOT_ACCESS_ALERT = "root access alert"
        const val STATUS_SCREEN_LOCK_ALERT = "screen lock alert"
        /**
         * Caution alerts keep a label separate from plain multiple alerts, so the two device
         * states read differently.
         */
        const val STATUS_MULTIPLE_CAUTION_ALERTS = "multiple caution alerts"
        const val STATUS_MULTIPLE_ALERTS = "multiple alerts"
        const val STATUS_ID_MONITORING_ALERT = "id monitoring alert"
        const val STATUS_SOCIAL_MEDIA_MONITORING_ALERT = "social media monitoring alert"
        const val STATUS_BREACH_REPORT_ALERT = "breach report alert"
        const val STATUS_WIFI_ALERT = "wifi alert"
        const val STATUS_WIFI_OFF = "wifi off"
        const val STATUS_VPN_ALERT = "vpn alert"
        const val STATUS_OTHER_VPN_ACTIVE = "other vpn active"
        /**
         * The first three of these are shared by several segments; review is used only by calls.
         */
        const val STATUS_ACTIVE = "active"
        const val STATUS_NOT_ACTIVE = "not active"
        const val STATUS_SETUP_NEEDED = "setup needed"
        const val STATUS_REVIEW = "review"
        /**
         * These last five are full phrases, used only for network states.
         */
        const val STATUS_PRIVATE_DNS_STRICT = "private dns in strict mode is active"
        const val STATUS_HTTP_PROXY_DETECT = "http proxy server detected"
        const val STATUS_VPN_ALWAYS_ON = "always-on vpn detected"
        const val STATUS_NETWORK_ENCRYPTED = "network encrypted"
        const val STATUS_PROTECTION_DISABLED = "protection disabled"
    }
}

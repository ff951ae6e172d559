/*
 * Lists the VPN and Wi-Fi security notifications as fixed specs. Each pairs a notification id
 * string with title and message string resources and an optional action label resource.
 */
package servicefactories

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * actionResId defaults to null. Of the seven entries, only VPN_DISABLED and VPN_INACTIVE set it,
 * so users of this enum get null for the other five.
 */
internal enum class WifiSecurityNotification(
    val id: String,
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int,
    @StringRes val actionResId: Int? = null
) {
    /**
     * Every id starts with the NOTIFICATION_ID_WIFI_SECURITY prefix that GardeRaManager uses for
     * its own alerts, followed by a distinct suffix, so each entry keeps its own id.
     */
    VPN_CONNECTION_FAILURE(
        id = "NOTIFICATION_ID_WIFI_SECURITY_VPN_CONNECTION_FAILURE",
        titleResId = R.string.wifi_security_vpn_connection_failure_notification_title,
        messageResId = R.string.wifi_security_vpn_connection_failure_notification_message
    ),
    VPN_ACTIVE(
        id = "NOTIFICATION_ID_WIFI_SECURITY_VPN_ACTIVE",
        titleResId = R.string.wifi_security_vpn_active_notification_title,
        messageResId = R.string.wifi_security_vpn_active_notification_message
    ),
    VPN_DISABLED(
        id = "NOTIFICATION_ID_WIFI_SECURITY_VPN_DISABLED",
        titleResId = R.string.wifi_security_vpn_disabled_notification_title,
        messageResId = R.string.wifi_security_vpn_disabled_notification_message,
        actionResId = R.string.wifi_security_vpn_disabled_notification_action_text
    ),
    VPN_INACTIVE(
        id = "NOTIFICATION_ID_WIFI_SECURITY_VPN_INACTIVE",
        titleResId = R.string.wifi_security_vpn_inactive_notification_title,
        messageResId = R.string.wifi_security_vpn_inactive_notification_message,
        actionResId = R.string.wifi_security_vpn_inactive_notification_action_text
    ),
    ANOTHER_VPN_ACTIVE(
        id = "NOTIFICATION_ID_WIFI_SECURITY_ANOTHER_VPN_ACTIVE",
        titleResId = R.string.wifi_security_another_vpn_active_notification_title,
        messageResId = R.string.wifi_security_another_vpn_active_notification_message
    ),
    HTTP_PROXY_DETECTED(
        id = "NOTIFICATION_ID_WIFI_SECURITY_HTTP_PROXY",
        titleResId = R.string.wifi_security_vpn_http_proxy_notification_title,
        messageResId = R.string.wifi_security_vpn_http_proxy_notification_message
    ),
    STRICT_MODE(
        id = "NOTIFICATION_ID_WIFI_SECURITY_STRICT_MODE",
        titleResId = R.string.wifi_security_vpn_strict_mode_notification_title,
        messageResId = R.string.wifi_security_vpn_strict_mode_notification_message
    )
}

/*
 * Defines the fixed set of daily check-in attributes, each pairing a dotted key string with an
 * allowNull flag. NetworkStatsReporter passes these constants to
 * ActivityCountsProvider.attributeKey and record. The keys are grouped by prefix into network,
 * device, call log, identity monitoring, breach news and social media families.
 */
package dailycheckin

/**
 * The key string, not the constant name, is the dotted identifier. For example,
 * SOCIAL_MEDIA_WATCH_ALERTS carries social_media_identity_protection.alerts, so renaming a
 * constant leaves its key unchanged. Only three entries set allowNull to true.
 */
enum class AttributeType(val type: String, val allowNull: Boolean) {
    NETWORK_URLS_SCANNED("network.urls_scanned", true),
    NETWORK_URLS_BLOCKED("network.urls_blocked", false),
    NETWORK_WIFI_NETWORKS_SCANNED("network.wifi_networks_scanned", true),
    NETWORK_WIFI_NETWORK_THREATS("network.wifi_network_threats", false),
    NETWORK_VPN_TUNNEL_SUCCESSFUL_CONNECTIONS("network.vpn_tunnel_successful_connections", false),
    NETWORK_VPN_TUNNELS_CONNECTION_ERRORS("network.vpn_tunnels_connection_errors", false),

    DEVICE_SCANS_MANUAL("device.scans.manual", false),
    DEVICE_SCANS_AUTOMATIC("device.scans.automatic", false),
    DEVICE_APP_ALERTS("device.app.alerts", false),
    DEVICE_FILE_ALERTS("device.file.alerts", false),
    DEVICE_APP_ALERTS_MONITOR("device.app.alerts.monitor", true),
    DEVICE_APP_ALERTS_REMOVAL("device.app.alerts.removal", false),
    DEVICE_APP_ALERTS_UPDATE("device.app.alerts.update", false),
    DEVICE_ALERTS_WARNINGS("device.alerts.warnings", false),
    DEVICE_ALERTS_THREATS("device.alerts.threats", false),
    DEVICE_APP_APPS_SCANNED("device.app.apps_scanned", false),

    CALL_LOG_ACTIVITY_RECENT_ACTIVITY_ALL("call_log_activity.recent_activity.all", false),
    CALL_LOG_ACTIVITY_RECENT_SENT_TO_VOICEMAIL("call_log_activity.recent_activity.sent_to_voicemail", false),
    CALL_LOG_ACTIVITY_RECENT_FLAGGED("call_log_activity.recent_activity.flagged", false),
    CALL_LOG_ACTIVITY_RECENT_BLOCKED("call_log_activity.recent_activity.blocked", false),

    IDENTITY_MONITORING_ALERTS("identity_monitoring.alerts", false),

    BREACH_NEWS_ALERTS("breach_news.alerts", false),
    BREACH_NEWS_ALERTS_SUBSCRIBED("breach_news.alerts.subscribed", false),
    BREACH_NEWS_ALERTS_GENERAL("breach_news.alerts.general", false),

    SOCIAL_MEDIA_WATCH_ALERTS("social_media_identity_protection.alerts", false)
}

/*
 * Defines analytics attribute keys as thin wrappers around a name string, with a catalogue of
 * predefined keys in the companion object. Equality and hashing depend only on the name, so
 * attributes work as map keys, and two instances made from the same string can stand in for each
 * other. Nothing here checks or registers names, so any string is accepted, including one that
 * repeats an existing name.
 */
package app.analytics6

/**
 * Holds a single name, and that name is the whole identity of the instance: no other state takes
 * part in comparison or hashing.
 */
class AnalyticsAttribute(val name: String) {
    /**
     * Checks the same reference first as a shortcut. A type check then rejects null and other
     * classes, and the last step compares names exactly, so "Email" and "email" count as different
     * attributes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is AnalyticsAttribute)
            return false

        if (name != other.name)
            return false

        return true
    }

    /**
     * Must stay in step with equals. Hashing the name alone means equal attributes always produce
     * the same hash, which lets HashMap and mutableMapOf treat them as one key.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    /**
     * Output is only a readable wrapper around the raw name; for example, EMAIL prints as
     * Attribute(name=email).
     */
    override fun toString(): String {
        return "Attribute(name=$name)"
    }

    /**
     * Each predefined key is created once, when the companion is first used. Every caller shares
     * that same instance, and each instance holds nothing but its name string.
     */
    companion object {
        /**
         * AnalyticsAttributeProvider fills both this key and APP_LANGUAGE from the same lowercased
         * display language.
         */
        val DEVICE_PREFERRED_LANGUAGE = AnalyticsAttribute("device.preferred_language")
        val APP_LANGUAGE = AnalyticsAttribute("app_language")
        val EMAIL = AnalyticsAttribute("email")
        val ACCOUNT_STATUS = AnalyticsAttribute("account_status")
        val STATUS_CHANGED_DATE = AnalyticsAttribute("status_changed_date")
        val STOPPED_DATE = AnalyticsAttribute("stopped_date")
        val ATTRIBUTES_REPORTED = AnalyticsAttribute("attributes_reported")
        val REGISTERED = AnalyticsAttribute("registered")
        val ACCOUNT_GUID_HASH = AnalyticsAttribute("account_guid_hash")
        val ACCOUNT_STATE = AnalyticsAttribute("account_state")
        /**
         * The dots are part of the name string. Nothing in this class splits or interprets them;
         * the whole string is compared as one value.
         */
        val SERVICE_ELIGIBILITY = AnalyticsAttribute("service_eligibility.key-value_list")
        val SERVICE_ELIGIBILITY_PLANS =
            AnalyticsAttribute("service_eligibility.eligiblePlans.key-value_list")
        val CARRIER_CUSTOMER = AnalyticsAttribute("att_customer")
        val ACCOUNT_CREATION_DATETIME = AnalyticsAttribute("account_creation_datetime")
        val ACCOUNT_SUSPENSION_DATETIME = AnalyticsAttribute("account_suspension_datetime")
        val ACCOUNT_DELETION_DATETIME = AnalyticsAttribute("account_deletion_datetime")
        val USER_ALERT_EMAIL_SET = AnalyticsAttribute("user_alert_email_set")
        val PUSH_NOTIFICATION_CHANNELS =
            AnalyticsAttribute("device.permissions.push_notification_channels.array")
        val DEVICE_GUID_HASH = AnalyticsAttribute("device_guid_hash")
        val DEVICE_PERMISSIONS_ACCESS =
            AnalyticsAttribute("device.permissions.access.key-value_list")
        val DEVICE_PERMISSIONS_COMMUNICATION =
            AnalyticsAttribute("device.permissions.communication.key-value_list")
        val DEVICE_PERMISSIONS_MANAGEMENT =
            AnalyticsAttribute("device.permissions.management.key-value_list")
        val DEVICE_APPS_SCANNED_LAST_30D = AnalyticsAttribute("device.apps_scanned.last_30d")
        val DEVICE_APP_SCANS_LAST_30D = AnalyticsAttribute("device.app_scans.last_30d")
        val DEVICE_INTERNAL_BUILD = AnalyticsAttribute("device.internal_build")
        val DEVICE_ANDROID_ID = AnalyticsAttribute("device.android_id")
        val DEVICE_ANDROID_ADVERTISING_ID = AnalyticsAttribute("device.android_advertising_id")
        val SUBSCRIPTION_PLAN_TIER = AnalyticsAttribute("subscription.plan_tier")

        val PRELOADED = AnalyticsAttribute("preloaded")
        val SCREEN_DPI = AnalyticsAttribute("screen_dpi")
        val DEVICE_APP_RESTRICTED = AnalyticsAttribute("device.app_restricted")
        val INITIAL_APP_VERSION = AnalyticsAttribute("initial_app_version")
        val LAST_ANDROID_APP_REVIEW_APP_VERSION =
            AnalyticsAttribute("last_android_app_review_app_version")
        val LAST_ANDROID_APP_REVIEW_DATETIME =
            AnalyticsAttribute("last_android_app_review_datetime")
        val FEATURES_ENABLED_DEVICE = AnalyticsAttribute("features_enabled.device.key-value_list")
        val FEATURES_ENABLED_THEFT_ALERTS =
            AnalyticsAttribute("features_enabled.theft_alerts.key-value_list")
        val FEATURES_ENABLED_NETWORK = AnalyticsAttribute("features_enabled.network.key-value_list")
        val FEATURES_ENABLED_PASSWORD = AnalyticsAttribute("features_enabled.password.key-value_list")

        val APP_ACCESS_COUNTS = AnalyticsAttribute("app_access_counts.key-value_list")
        val DEVICE_ALERTS_AV = AnalyticsAttribute("device.alerts.av.key-value_list")
        val DEVICE_ALERTS_OTHER = AnalyticsAttribute("device.alerts.other.key-value_list")

        val DEVICE_ALERTS_COUNT = AnalyticsAttribute("device.alerts.count")
        val DEVICE_ALERTS_LAST_30D = AnalyticsAttribute("device.alerts.last_30d")
        val DEVICE_ALERTS_WARNINGS_COUNT = AnalyticsAttribute("device.alerts.warnings.count")
        val DEVICE_ALERTS_WARNINGS_LAST_30D = AnalyticsAttribute("device.alerts.warnings.last_30d")
        val DEVICE_ALERTS_THREATS_COUNT = AnalyticsAttribute("device.alerts.threats.count")
        val DEVICE_ALERTS_THREATS_LAST_30D = AnalyticsAttribute("device.alerts.threats.last_30d")
        val SAFE_BROWSING_ALERTS_LAST_30D = AnalyticsAttribute("safe_browsing.alerts.last_30d")
        val CALL_FILTERS = AnalyticsAttribute("call_filters.key-value_list")
        val IDENTITIES_COUNTS = AnalyticsAttribute("identities.counts.key-value_list")

        val IDENTITY_BREACH_ALERTS = AnalyticsAttribute("identity_monitoring.breach_alerts.key-value_list")
        val IDENTITY_OTHER_ALERTS = AnalyticsAttribute("identity_monitoring.other_alerts.key-value_list")
        val IDENTITY_ALERTS_COUNT = AnalyticsAttribute("identity_monitoring.alerts.count")
        /**
         * Has exactly the same name string as IDENTITY_OTHER_ALERTS, so by equals and hashCode the
         * two are one key and reach the same map entry.
         */
        val IDENTITY_OTHER_ALERTS_COPY = AnalyticsAttribute("identity_monitoring.other_alerts.key-value_list")
        /**
         * Has exactly the same name string as IDENTITY_BREACH_ALERTS, so the two compare equal and
         * share one map entry.
         */
        val IDENTITY_BREACH_ALERTS_COPY = AnalyticsAttribute("identity_monitoring.breach_alerts.key-value_list")
        /**
         * Has exactly the same name string as IDENTITIES_COUNTS, so the two compare equal and
         * share one map entry.
         */
        val IDENTITIES_COUNTS_COPY = AnalyticsAttribute("identities.counts.key-value_list")
        val VAULT_ACCOUNTS_STORED_COUNT = AnalyticsAttribute("vault.accounts_stored.count")
        val VAULT_PASSWORDS_STORED_COUNT = AnalyticsAttribute("vault.passwords_stored.count")
        val DEVICE_BIOMETRIC_HARDWARE_DETECTED = AnalyticsAttribute("device.biometric_hardware_detected")

        val IDENTITY_ALERTS_LAST_30D = AnalyticsAttribute("identity_monitoring.alerts.last_30d")

        val BREACH_NEWS_MONITORED_SERVICES_COUNT = AnalyticsAttribute("breach_news.monitored_services.count")
        val BREACH_NEWS_ALERTS_COUNT = AnalyticsAttribute("breach_news.alerts.count")
        val BREACH_NEWS_ALERTS_LAST_30D = AnalyticsAttribute("breach_news.alerts.last_30d")
        val BREACH_NEWS_ALERTS_SUBSCRIBED_COUNT = AnalyticsAttribute("breach_news.alerts.subscribed.count")
        val BREACH_NEWS_ALERTS_SUBSCRIBED_LAST_30D = AnalyticsAttribute("breach_news.alerts.subscribed.last_30d")
        val BREACH_NEWS_ALERTS_GENERAL_COUNT = AnalyticsAttribute("breach_news.alerts.general.count")
        val BREACH_NEWS_ALERTS_GENERAL_LAST_30D = AnalyticsAttribute("breach_news.alerts.general.last_30d")

        val CALL_FILTERS_BLOCK_LIST_COUNT = AnalyticsAttribute( "call_filters.block_list.count")
        val CALL_LOG_ACTIVITY_LAST_30D = AnalyticsAttribute( "call_log_activity.last_30d.key-value_list")
        val SOCIAL_MEDIA_MONITORED_SERVICES = AnalyticsAttribute("social_media_identity_protection.monitored_services")
        val SOCIAL_MEDIA_MONITORED_SERVICES_COUNT = AnalyticsAttribute("social_media_identity_protection.monitored_services.count")
        val SOCIAL_MEDIA_ALERTS_COUNT = AnalyticsAttribute("social_media_identity_protection.alerts.count")
        val SOCIAL_MEDIA_ALERTS_LAST_30D = AnalyticsAttribute("social_media_identity_protection.alerts.last_30d")
        val SMS_TEXTS_ANALYZED_LAST_30D = AnalyticsAttribute("sms_protection_texts_analyzed.last_30d")
        val SMS_SPAM_TEXTS_DETECTED_LAST_30D = AnalyticsAttribute("sms_protection_spam_texts_detected.last_30d")
        val FEATURES_ENABLED_CALLS_TEXTS = AnalyticsAttribute("features_enabled.calls_texts.key-value_list")
        val CALLS_TEXTS_SMS_THREATS = AnalyticsAttribute("calls_texts.sms_threats.key-value_list")
        val FEATURES_ENABLED_SAFE_SHOPPING_BANKING = AnalyticsAttribute("features_enabled.network.safeshoppingbanking.key-value_list")
        val SAFE_SHOPPING_SUSPICIOUS_WEBSITES_BLOCKED_LAST_30D = AnalyticsAttribute("safe_shopping_banking.suspicious_websites_blocked_last_30d")

        /**
         * An array holding only the DEVICE_GUID_HASH instance, for callers that take several
         * attributes at once. Arrays are mutable, so any write to this shared field is seen by
         * every user of it.
         */
        val DEVICE_GUID_HASH_LIST = arrayOf(DEVICE_GUID_HASH)

    }
}

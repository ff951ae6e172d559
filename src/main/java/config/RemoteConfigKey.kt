package config

/**
 * Remote configuration keys that the onboarding screens read, each under its [key].
 */
enum class RemoteConfigKey(val key: String) {
    ACTIVE_ARMOR_CLIENT_SUPPORT_EMAIL("active_armor_client_support_email"),
    ACTIVE_ARMOR_CLIENT_ERROR_LOG_LIMIT("active_armor_client_error_log_limit"),
}

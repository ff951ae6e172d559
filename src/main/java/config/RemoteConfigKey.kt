package config

/**
 * Remote configuration keys that the onboarding screens read, each under its [key].
 */
enum class RemoteConfigKey(val key: String) {
    ACTIVE_ARMOR_CLIENT_SUPPORT_EMAIL("active_armor_client_support_email"),
}

package app.config

/**
 * Keys of the remote configuration values that the app reads.
 */
enum class ConfigKey(val key: String) {
    /** The marketing hero cards of the dashboard pager, as JSON: {"cards": [...]}. */
    ACTIVE_ARMOR_CLIENT_MARKETING_CARDS("active_armor_client_marketing_cards"),
}

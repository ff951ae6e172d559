package app.config

/**
 * Keys of the remote configuration values that the app reads.
 */
enum class ConfigKey(val key: String) {
    /** The marketing hero cards of the dashboard pager, as JSON: {"cards": [...]}. */
    ACTIVE_ARMOR_CLIENT_MARKETING_CARDS("active_armor_client_marketing_cards"),
    /** How many of the newest call log entries have their callers' names looked up. */
    ACTIVE_ARMOR_CLIENT_CALLS_LOG_LIMIT("active_armor_client_calls_log_limit"),
}

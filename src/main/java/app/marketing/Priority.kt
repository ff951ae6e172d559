package app.marketing

/**
 * A marketing hero card's place in the dashboard pager, as the remote configuration's "priority"
 * field names it: high cards come before the insight card, low cards after it.
 */
enum class Priority(val value: String) {
    HIGH("high"),
    LOW("low"),
}

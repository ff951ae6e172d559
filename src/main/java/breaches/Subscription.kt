package breaches

import gz.b_2

/**
 * Equality depends on topicId alone, so equal ids mean equal values.
 */
data class Subscription(
    @b_2("topic_id")
    val topicId: String
) {}

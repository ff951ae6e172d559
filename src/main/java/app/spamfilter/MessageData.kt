/*
 * Holds one message to be filtered, with equality and hashing over all five fields, so equal
 * messages always hash alike.
 */
package app.spamfilter

class MessageData(
    val id: String,
    val sender: String,
    val protocol: String?,
    val message: String,
    val timestamp: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false
        // Two messages are equal only when every field matches, and a null protocol matches only
        // another null protocol.
        return id == other.id &&
            sender == other.sender &&
            timestamp == other.timestamp &&
            protocol == other.protocol &&
            message == other.message
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + timestamp.hashCode()
        // A null protocol contributes 0 here, because Kotlin's hashCode on a nullable value
        // returns 0 for null.
        result = 31 * result + protocol.hashCode()
        return 31 * result + message.hashCode()
    }

    override fun toString(): String =
        "MessageData(id=$id, sender=$sender, timestamp=$timestamp, protocol=$protocol, message=$message)"
}

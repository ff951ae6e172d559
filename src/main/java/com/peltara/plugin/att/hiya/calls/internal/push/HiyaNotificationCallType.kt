package com.peltara.plugin.att.hiya.calls.internal.push

/**
 * The kind of call that a Hiya call notification tells of: blocked by the service, blocked by the
 * user, or flagged.
 */
enum class HiyaNotificationCallType {
    AUTO,
    MANUAL,
    FLAGGED,
}

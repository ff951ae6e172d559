/*
 * Pairs a call log entry's title text with whether it is verified.
 */
package calllog2

data class NetworkCallLogItemTitle(
    val title: String,
    val isVerified: Boolean
)

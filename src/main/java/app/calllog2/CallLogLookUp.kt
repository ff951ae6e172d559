/*
 * Holds a phone number, an optional display name and a time.
 */
package app.calllog2

data class CallLogLookup(
    @JvmField val phoneNumber: String,
    @JvmField val displayName: String?,
    @JvmField val time: Long
)

package app.calllog2

/**
 * displayName is nullable; phoneNumber and time are always set.
 */
data class CallLogLookUp(
    val phoneNumber: String,
    val displayName: String?,
    val time: Long
)

package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.lookup.data.HiyaLookupCallerType

/**
 * Caller ID for a phone number.
 *
 * @property displayName human-readable name of the caller
 * @property type caller type
 */
data class CallerId(
    val displayName: String,
    val type: HiyaLookupCallerType?,
) {
    /**
     * A missing caller type prints as "type=null"; displayName is never null.
     */
    override fun toString(): String =
        "HiyaCallerId(" +
                "displayName=${displayName}, " +
                "type=${type})"
}

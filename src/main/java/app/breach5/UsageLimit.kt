/*
 * Holds a limit and a used count read by Gson; both stay 0 when their keys are absent. PiiLimits
 * keeps one per PII category.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

class UsageLimit {
    @SerializedName("limit")
    val limit: Int = 0

    @SerializedName("used")
    val used: Int = 0

    /**
     * Equal only when both limit and used match; hashCode combines the same two values, so it
     * agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageLimit) return false

        if (limit != other.limit) return false
        if (used != other.used) return false

        return true
    }

    override fun hashCode(): Int {
        var result = limit.hashCode()
        result = 31 * result + used.hashCode()
        return result
    }

    override fun toString(): String = "getHasInfection(casWaiters=$limit, setY=$used)"
}

/*
 * Carries a breach GUID's viewed flag, version and detail timestamp as one value.
 */
package app.breach

data class BreachGuidDetailUpdate(
    val breachGuid: String,
    val isViewed: Boolean,
    val breachVersion: Long,
    val breachDetailTimestamp: String
)

package hiya.calls.model

/**
 * Flags describing the type of a call.
 *
 * @property isFlaggedAutoManualBlocked `true` when the call was flagged and blocked automatically or manually.
 * @property isFraudRiskAutoBlocked `true` when the call was auto-blocked as a fraud risk.
 * @property isFlaggedAutoBlocked `true` when the call was flagged and auto-blocked.
 * @property isManualBlocked `true` when the call was blocked manually.
 * @property isUnknownBlocked `true` when the call was blocked as unknown.
 * @property isFraudRiskNotAutoBlocked `true` when the call is a fraud risk that was not auto-blocked.
 * @property isFlaggedNotFraud `true` when the call was flagged but is not fraud.
 * @property isIdentified `true` when the call was identified.
 * @property isPrivate `true` when the call is private.
 * @property isNuisanceNonSpam `true` when the call is a nuisance but not spam.
 * @property isNumberInBlockList `true` when the number is in the block list, `null` if not known.
 * @property isSentToVoicemail `true` if the call is being sent to voicemail, `false` otherwise.
 * @property isIdentifiedBasic `true` when the call was identified with basic information.
 */
data class CallType(
    val isFlaggedAutoManualBlocked: Boolean,
    val isFraudRiskAutoBlocked: Boolean,
    val isFlaggedAutoBlocked: Boolean,
    val isManualBlocked: Boolean,
    val isUnknownBlocked: Boolean,
    val isFraudRiskNotAutoBlocked: Boolean,
    val isFlaggedNotFraud: Boolean,
    var isIdentified: Boolean,
    val isPrivate: Boolean,
    val isNuisanceNonSpam: Boolean,
    val isNumberInBlockList: Boolean? = null,
    val isSentToVoicemail: Boolean,
    val isIdentifiedBasic: Boolean = false,
    // also counts as blocked in isBlocked()
    val isExternal: Boolean = false,
    val isAutoBlocked: Boolean = false,
) {
    /**
     * Returns `true` if this call type describes a call that should be blocked.
     */
    fun isBlocked(): Boolean =
        isFlaggedAutoManualBlocked || isFraudRiskAutoBlocked || isFlaggedAutoBlocked || isManualBlocked || isUnknownBlocked || isExternal

    /**
     * Returns `true` if this call type describes a call that should be flagged.
     */
    fun isFlagged(): Boolean =
        isFlaggedAutoManualBlocked || isFraudRiskAutoBlocked || isFlaggedAutoBlocked || isFraudRiskNotAutoBlocked || isFlaggedNotFraud

    /**
     * Returns `true` only if the call is not blocked, not flagged and not identified.
     */
    fun isUnidentified(): Boolean =
        !isBlocked() && !isFlagged() && !isIdentified

    /**
     * isBlocked() is true for any of isFlaggedAutoManualBlocked, isFraudRiskAutoBlocked,
     * isFlaggedAutoBlocked, isManualBlocked, isUnknownBlocked or isExternal. It does not read
     * isAutoBlocked, isNumberInBlockList or isSentToVoicemail. The first three flags count as both
     * blocked and flagged, while isExternal counts only as blocked. Because isIdentified is a var,
     * isUnidentified() can change after construction, and so can equals and hashCode. For example,
     * a call with only isFraudRiskNotAutoBlocked set is flagged but not blocked, and so not
     * unidentified.
     */
    override fun toString(): String = "HiyaCallType(" +
        "isFlaggedAutoManualBlocked=$isFlaggedAutoManualBlocked, " +
        "isFraudRiskAutoBlocked=$isFraudRiskAutoBlocked, " +
        "isFlaggedAutoBlocked=$isFlaggedAutoBlocked, " +
        "isManualBlocked=$isManualBlocked, " +
        "isUnknownBlocked=$isUnknownBlocked, " +
        "isFraudRiskNotAutoBlocked=$isFraudRiskNotAutoBlocked, " +
        "isFlaggedNotFraud=$isFlaggedNotFraud, " +
        "isIdentified=$isIdentified, " +
        "isPrivate=$isPrivate, " +
        "isNuisanceNonSpam=$isNuisanceNonSpam, " +
        "isNumberInBlockList=$isNumberInBlockList, " +
        "isSentToVoicemail=$isSentToVoicemail, " +
        "isIdentifiedBasic=$isIdentifiedBasic, " +
        "isExternal=$isExternal, " +
        "isAutoBlocked=$isAutoBlocked)"
}

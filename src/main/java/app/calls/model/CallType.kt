/*
 * Holds fifteen separate classification flags for a call; nothing here checks that they agree with
 * one another, so any combination can be built.
 */
package app.calls.model

/**
 * isNumberInBlockList alone is nullable, so readers must handle null as a third state beside true
 * and false.
 */
data class CallType(
    val isFlaggedAutoManualBlocked: Boolean,
    val isFraudRiskAutoBlocked: Boolean,
    val isFlaggedAutoBlocked: Boolean,
    val isManualBlocked: Boolean,
    val isUnknownBlocked: Boolean,
    val isFraudRiskNotAutoBlocked: Boolean,
    val isFlaggedNotFraud: Boolean,
    val isIdentified: Boolean,
    val isPrivate: Boolean,
    val isNuisanceNonSpam: Boolean,
    val isNumberInBlockList: Boolean?,
    val isSentToVoicemail: Boolean,
    val isIdentifiedBasic: Boolean,
    val isExternal: Boolean,
    val isAutoBlocked: Boolean
)

package com.peltara.plugin.att.hiya.calls.database.entities

import app.calls.model.CallEntity
import calllogentities.CallTimeEntity
import calllogmodel.CallLogItem
import calllogmodel.CallTime
import calllogmodel.CallType
import calllogmodel.Location
import calllogmodel.ReputationData
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import java.util.Date
import spamtype.SpamTypeMapper

fun CallLogItem.toEntityCallTime(): CallTimeEntity {
    // A missing time or timeOfCall stores 0 epoch milliseconds, and a missing duration stores 0.
    val timeOfCall = this.time?.timeOfCall?.time ?: 0L
    val duration = this.time?.durationInSeconds ?: 0

    return CallTimeEntity(timeOfCall, duration)
}

/**
 * This rebuilds the model from stored fields. timeOfCall is wrapped back into a Date in epoch
 * milliseconds, so 0 becomes 1970-01-01T00:00:00Z.
 */
fun CallEntity.toCallLogItem(): CallLogItem {
    return CallLogItem(
        id,
        HiyaPhoneNumber(
            phone.countryCode,
            phone.nationalNumber,
            phone.privateNumberHash
        ),
        CallTime(time.durationInSeconds, Date(time.timeOfCall)),
        Location(
            location.city,
            location.state,
            location.country,
            location.displayLocation,
            location.displayName
        ),
        ReputationData(
            reputation.topSpamCategory,
            HiyaSpamScore.values().first {
                // first() throws NoSuchElementException if the stored spamScoreName matches no
                // HiyaSpamScore name, even ignoring case. That failure aborts the whole
                // conversion.
                it.name.equals(reputation.spamScoreName, true)
            },
            SpamTypeMapper.toSpamType(reputation.spamTypeName)
        ),
        CallType(
            callType.isFlaggedAutoManualBlocked,
            callType.isFraudRiskAutoBlocked,
            callType.isFlaggedAutoBlocked,
            callType.isManualBlocked,
            callType.isUnknownBlocked,
            callType.isFraudRiskNotAutoBlocked,
            callType.isFlaggedNotFraud,
            callType.isIdentified,
            callType.isPrivate,
            callType.isNuisanceNonSpam,
            callType.isNumberInBlockList,
            callType.isSentToVoicemail,
            callType.isIdentifiedBasic,
            callType.isExternal,
            callType.isAutoBlocked
        ),
        isVerified,
        details,
        name,
        { isAllowListed },
        dispositionReason,
        displayNameAvailable,
        3072
    )
}

/*
 * Converts between stored call records and the Hiya call log model in both directions. toCallTime
 * reduces an item's nullable time to a millisecond value and a duration in seconds. toCallLogItem
 * rebuilds a full item from an entity field by field, creating the phone, time, location,
 * reputation and call-type objects. Spam score and spam type are restored from their stored names.
 */
package com.peltara.plugin.att.hiya.calls.database.entities

import app.calls.model.CallEntity
import app.calls.model.CallTime as CallTimeEntity
import hiya.calls.model.CallLogItem2 as CallLogItem
import hiya.calls.model.CallTime
import hiya.calls.model.CallType
import hiya.calls.model.Location2 as Location
import hiya.calls.model.ReputationData2 as ReputationData
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import java.util.Date
import spamtype.SpamTypeMapper

/**
 * A missing time or timeOfCall falls back to zero, so an item with time null gives
 * CallTimeEntity(0, 0).
 */
fun CallLogItem.toCallTime(): CallTimeEntity {
    val timeOfCall = this.time?.timeOfCall?.time ?: 0L
    val duration = this.time?.durationInSeconds ?: 0

    return CallTimeEntity(timeOfCall, duration)
}

/**
 * The timeOfCall value is wrapped back into a Date, and isAllowListed is passed as a lambda that
 * reads the entity's flag each time it is invoked.
 */
fun CallEntity.toCallLogItem(): CallLogItem {
    return CallLogItem(
        id,
        HiyaPhoneNumber(
            phone.countryCode,
            phone.national,
            phone.privateNumberHash
        ),
        CallTime(time.durationInSeconds, Date(time.timeOfCall)),
        Location(
            location.cityName,
            location.stateId,
            location.countryName,
            location.displayLocation,
            location.displayName
        ),
        ReputationData(
            reputation.topSpamCategory,
            HiyaSpamScore.values().first {
                // The stored name is matched to a HiyaSpamScore name ignoring case; first throws
                // NoSuchElementException if none matches.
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
        icon,
        name,
        isAllowListed = { isAllowListed },
        dispositionReason = dispositionReason,
        displayNameAvailable = displayNameAvailable,
    )
}

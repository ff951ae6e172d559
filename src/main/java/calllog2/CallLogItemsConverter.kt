/*
 * Persists a batch of call log items as call entities and answers with the repository's recent
 * calls converted back into items. The instance is itself a function, so invoke is its only entry
 * point. It maps each item field by field into a CallEntity, upserts the batch through
 * store.callsDao, then queries getRecentCalls and wraps each entity's toCallLogItem conversion in
 * a CyveRoResult. Call time and allow-list state come from the item's toCallTime and isAllowListed
 * helpers rather than from plain fields.
 */
package calllog2

import app.calls.model.CallEntity
import app.calls.model.CallType
import app.calls.model.Location
import app.calls.model.PhoneNumber
import app.calls.model.ReputationData
import com.peltara.plugin.att.hiya.calls.database.entities.toCallLogItem
import com.peltara.plugin.att.hiya.calls.database.entities.toCallTime
import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

/**
 * Writes the given items to the DAO, then returns every call row the DAO holds, so the result can
 * differ from the input list.
 */
class CallLogItemsConverter(
    private val store: HiyaCallRepository
) : (List<CallLogItem2>) -> CyveRoResult<List<CallLogItem2>> {

    /**
     * A null phone part is stored as an empty string, and a null call type leaves every blocking
     * flag false.
     */
    override fun invoke(list: List<CallLogItem2>): CyveRoResult<List<CallLogItem2>> {
        // The write and the read below both go through this one repository's callsDao, so the
        // query targets the same DAO the batch was just written to.
        val repository = this.store

        // An empty list skips the upsert but still runs the query, so invoke(emptyList()) returns
        // the recent calls already stored. In the mapping below, location fields are copied
        // unchanged and spam score and type are stored by their name. isNumberInBlockList is the
        // one call-type flag passed on as null instead of defaulting to false. For example, a null
        // callType yields every other flag false and isNumberInBlockList null.
        if (list.isNotEmpty()) {
            // Every entity keeps the item's id. This write runs before the query below, which
            // must stay in that order.
            repository.callsDao.upsertAll(
                list.map { item ->
                    CallEntity(
                        id = item.id,
                        phone = item.phone.let { phone ->
                            PhoneNumber(
                                countryCode = phone.countryCode ?: "",
                                national = phone.national ?: "",
                                privateNumberHash = phone.privateNumberHash ?: "",
                            )
                        },
                        time = item.toCallTime(),
                        location = item.location.let { location ->
                            Location(
                                cityName = location.cityName,
                                stateId = location.stateId,
                                countryName = location.countryName,
                                displayLocation = location.displayLocation,
                                displayName = location.displayName,
                            )
                        },
                        reputation = item.reputation.let { reputation ->
                            ReputationData(
                                topSpamCategory = reputation.topSpamCategory,
                                spamScoreName = reputation.spamScore.name,
                                spamTypeName = reputation.spamType.name,
                            )
                        },
                        callType = item.callType.let { callType ->
                            CallType(
                                isFlaggedAutoManualBlocked = callType?.isFlaggedAutoManualBlocked ?: false,
                                isFraudRiskAutoBlocked = callType?.isFraudRiskAutoBlocked ?: false,
                                isFlaggedAutoBlocked = callType?.isFlaggedAutoBlocked ?: false,
                                isManualBlocked = callType?.isManualBlocked ?: false,
                                isUnknownBlocked = callType?.isUnknownBlocked ?: false,
                                isFraudRiskNotAutoBlocked = callType?.isFraudRiskNotAutoBlocked ?: false,
                                isFlaggedNotFraud = callType?.isFlaggedNotFraud ?: false,
                                isIdentified = callType?.isIdentified ?: false,
                                isPrivate = callType?.isPrivate ?: false,
                                isNuisanceNonSpam = callType?.isNuisanceNonSpam ?: false,
                                isNumberInBlockList = callType?.isNumberInBlockList,
                                isSentToVoicemail = callType?.isSentToVoicemail ?: false,
                                isIdentifiedBasic = callType?.isIdentifiedBasic ?: false,
                                isExternal = callType?.isExternal ?: false,
                                isAutoBlocked = callType?.isAutoBlocked ?: false,
                            )
                        },
                        isVerified = item.isVerified,
                        details = item.details,
                        icon = item.icon,
                        name = item.name,
                        email = item.email,
                        isPresentInContacts = item.isPresentInContacts,
                        isAllowListed = item.isAllowListed(),
                        dispositionReason = item.dispositionReason,
                        displayNameAvailable = item.displayNameAvailable,
                    )

                }.toList()
            )
        }
        // The result comes from getRecentCalls() mapped through toCallLogItem, not from the input
        // list, so order and contents follow the DAO.
        return CyveRoResult(
            result = repository.callsDao.getRecentCalls().map { entity ->
                entity.toCallLogItem()
            }
        )
    }
}

package calllog2

import app.calls.model.CallEntity
import app.calls.model.CallType
import app.calls.model.Location2
import app.calls.model.PhoneNumber2
import app.calls.model.ReputationData2
import com.peltara.plugin.att.hiya.calls.database.entities.toCallLogItem
import com.peltara.plugin.att.hiya.calls.database.entities.toCallTime
import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

/**
 * Writes the given items to the DAO, then returns whatever rows the DAO reports as pending, so the
 * result can differ from the input list.
 */
class CallLogItemsConverter(
    private val store: HiyaCallRepository
) : (List<CallLogItem2>) -> CyveRoResult<List<CallLogItem2>> {

    /**
     * A null phone part is stored as an empty string, and a null call type leaves every blocking
     * flag false. givenName always starts null and isContactLoading always starts false.
     */
    override fun invoke(list: List<CallLogItem2>): CyveRoResult<List<CallLogItem2>> {
        val repository = this.store

        // An empty list skips the write, but the pending rows are still read and returned.
        if (list.isNotEmpty()) {
            // Every entity is marked isSynced = true and keeps the item's id. This write runs
            // before the pending query below, which must stay in that order.
            repository.callsDao.upsertAll(
                list.map { item ->
                    CallEntity(
                        id = item.id,
                        phone = item.phone.let { phone ->
                            PhoneNumber2(
                                countryCode = phone.countryCode ?: "",
                                nationalNumber = phone.nationalNumber ?: "",
                                privateNumberHash = phone.privateNumberHash ?: "",
                            )
                        },
                        time = item.toCallTime(),
                        location = item.location.let { location ->
                            Location2(
                                city = location.cityName,
                                state = location.stateId,
                                country = location.countryName,
                                countryCodeIso = location.displayLocation,
                                displayName = location.displayName,
                            )
                        },
                        reputation = item.reputation.let { reputation ->
                            ReputationData2(
                                category = reputation.topSpamCategory,
                                riskLevel = reputation.spamScore.name,
                                spamType = reputation.spamType.name,
                            )
                        },
                        callType = item.callType.let { callType ->
                            CallType(
                                isAutoManuallyBlocked = callType?.isFlaggedAutoManualBlocked ?: false,
                                isAutoHighBlocked = callType?.isFraudRiskAutoBlocked ?: false,
                                isAutoLowBlocked = callType?.isFlaggedAutoBlocked ?: false,
                                isManuallyBlocked = callType?.isManualBlocked ?: false,
                                isUnknownBlocked = callType?.isUnknownBlocked ?: false,
                                isAutoHighNotBlocked = callType?.isFraudRiskNotAutoBlocked ?: false,
                                isAutoLowNotBlocked = callType?.isFlaggedNotFraud ?: false,
                                isIdentified = callType?.isIdentified ?: false,
                                isPrivate = callType?.isPrivate ?: false,
                                isNonFraudNuisance = callType?.isNuisanceNonSpam ?: false,
                                isAllowListed = callType?.isNumberInBlockList ?: false,
                                isSentToVoicemail = callType?.isSentToVoicemail ?: false,
                                isBasicIdentified = callType?.isIdentifiedBasic ?: false,
                                isExternal = callType?.isExternal ?: false,
                                isAutoBlocked = callType?.isAutoBlocked ?: false,
                            )
                        },
                        isVerified = item.isVerified,
                        details = item.details,
                        icon = item.icon,
                        name = item.name,
                        givenName = null,
                        isContactLoading = false,
                        isAllowListed = item.isAllowListed(),
                        dispositionReason = item.dispositionReason,
                        isSynced = true,
                    )

                }.toList()
            )
        }
        // The result comes from getPending() mapped through toCallLogItem, not from the input
        // list, so order and contents follow the DAO.
        return CyveRoResult(
            result = repository.callsDao.getPending().map { entity ->
                entity.toCallLogItem()
            }
        )
    }
}

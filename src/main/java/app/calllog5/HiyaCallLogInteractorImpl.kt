/*
 * Filters and adjusts call log lists according to whether the account is paid. For paid accounts,
 * filterAsync takes the newest calls, up to a limit from remote config, that are blank and North
 * American. It sends their national numbers, together with the whole list, to the CallFilter.
 * Unpaid accounts get their list back from filterAsync unchanged, and extractIds and extractNames
 * turn a null list into null.
 */
package app.calllog5

import account2.AccountSettingsProvider
import calllog2.CallFilter
import app.calls.filter.HiyaNumberFilter
import app.prefs.PreferenceStore
import com.peltara.plugin.att.hiya.calls.database.entities.toCallTime
import contactlist.isBlankCallLogItem
import hiya.calls.model.CallLogItem2
import app.config.ConfigKey as RemoteConfigKeys
import rx.Observable

class HiyaCallLogInteractorImpl(
    val account: AccountSettingsProvider,
    val remoteConfigApi: PreferenceStore,
    val calleVexProvider: CallFilter,
    val phoneNumberInteractor: HiyaNumberFilter
) : ItemFilter {

    override fun filterAsync(list: List<CallLogItem2>?): Observable<List<CallLogItem2>> {
        // A null list is emitted as a single null value instead of raising an error.
        list ?: return Observable.just<List<CallLogItem2>>(list)
        if (!account.getSettings().isPaid()) {
            return Observable.just(list)
        }

        // Only the newest calls up to this count are checked, and 3 is passed as the default.
        val limit = remoteConfigApi.getInt(RemoteConfigKeys.ACTIVE_ARMOR_CLIENT_CALLS_LOG_LIMIT.key, 3)
        val phoneNumbers = arrayListOf<String>()
        val callLogsToLookUp = arrayListOf<Boolean>()

        // Comparing callLog2 to callLog1 sorts the calls newest first. The filters run after take,
        // so fewer than limit numbers may be looked up. For example, with limit 3 and five calls,
        // only the three most recent are checked, and some of those may still be dropped.
        val callsToAnalyse = list
            .sortedWith(Comparator { callLog1, callLog2 ->
                compareValues(
                    callLog2.toCallTime().timeOfCall,
                    callLog1.toCallTime().timeOfCall
                )
            })
            .take(limit)
            .filter { isBlankCallLogItem(it) }
            .filter { phoneNumberInteractor.isNorthAmericanNumber(it.phone) }

        callsToAnalyse.forEach { set ->
            phoneNumbers.add(set.phone.national.toString())
            callLogsToLookUp.add(true)
        }

        // filterCallers receives the whole input list, not only callsToAnalyse, and toSet
        // collapses numbers that repeat.
        return calleVexProvider.filterCallers(
            list,
            phoneNumbers.toSet()
        ).flatMap { Observable.just(it) }
    }

    override fun extractIds(list: List<CallLogItem2>?): ArrayList<CallLogItem2>? {
        // For paid accounts, every item comes back unchanged in a new ArrayList, and a null list
        // gives null.
        val lookupDisabled = !account.getSettings().isPaid()
        return list?.map {
            when {
                lookupDisabled -> {
                    val internalType = it.callType
                    if (internalType != null && internalType.isIdentified)
                        it.copy(callType = internalType.copy(isIdentified = true))
                    else it
                }
                else -> it
            }
        }?.toCollection(arrayListOf())
    }

    override fun extractNames(list: List<CallLogItem2>?): ArrayList<CallLogItem2>? {
        // Drops items whose call type is null or unidentified (an empty call). A null list returns null.
        return list?.mapNotNullTo(arrayListOf()) {
            it.takeIf { call -> call.callType.let { type -> type != null && !type.isUnidentified() } }
        }
    }
}

/*
 * Builds the detail state for one call-log entry by combining several reactive sources into a
 * CallLogDetails value, which is published through the stateSubject BehaviorSubject.
 * observeRefresh looks up phonebook contacts for the number, trying several number forms in turn,
 * and pushes the list into contactsSubject. observeReset merges the call log, the block list,
 * report counts, those contacts and the spam flag into one state object. Because contactsSubject
 * starts without a value, observeReset emits nothing until observeRefresh has delivered a contacts
 * list. Both methods map their output to Unit, so callers read the state through retryPolicy;
 * fetchCallInfo and observeSearchResults stand apart from this flow.
 */
package app.calllog

import app.calllog3.CallLogDao
import app.calllog5.ItemFilter
import app.calllog5.applyHiyaFilter
import app.calllog5.applyHiyaOrder
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import app.contacts.ContactListApi
import app.contacts.PhonebookContact
import app.hiya.CyveRoApi
import app.util.unboxOrFalse
import calllog.CallLogDetails
import calllog2.HiyaCallDataSource
import calllog2.NetworkCallLogRow
import calllog2.NumberCategory
import com.quavidex.client.companion.data.DispositionReason
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import hiya.calls.model.ReportCategory2
import hiya.calls.model.ReportCounts2
import cyvero.CyveRoResult
import java.util.Locale
import rx.Observable
import rx.subjects.BehaviorSubject

class CallLogDetailsLoader(
    internal val phoneNumber: HiyaPhoneNumber,
    private val callLogId: String,
    private val lookupName: String,
    private val cyveRoDataProvider: CyveRoApi,
    private val hiyaErrorHandler: HiyaErrorCallback,
    private val hiyaCallLogInteractor: ItemFilter,
    internal val contactListApi: ContactListApi,
    private val callLogStateMapper: CallDataMapper,
    private val callLogLookUpDao: CallLogDao,
    private val callLogRepository: HiyaCallDataSource
) : CallDataSource {

    /**
     * Holds the most recent details built by observeReset and is exposed as retryPolicy.
     */
    private val stateSubject = BehaviorSubject.create<CallLogDetails?>()
    /**
     * Filled only by observeRefresh and read by observeReset's combineLatest, which waits until it
     * has emitted at least once.
     */
    private val contactsSubject = BehaviorSubject.create<List<PhonebookContact>?>()
    /**
     * Zeroed report counts, used instead of a network status lookup when the number has a private
     * number hash.
     */
    private val stats = CyveRoResult(ReportCounts2(0, 0, 0, 0))

    override val retryPolicy: BehaviorSubject<CallLogDetails?>
        get() = stateSubject

    /**
     * Sends the language code of Locale.US ("en") with the request and unwraps the result, so a
     * response without a result emits null.
     */
    override fun fetchCallInfo(phoneNumberArg: Int): Observable<ReportCategory2?> =
        cyveRoDataProvider
            .fetchSpamInfo(phoneNumberArg, Locale.US.language)
            .handleErrors(hiyaErrorHandler)
            .map(CallLogStateExtractor)

    override fun observeRefresh(): Observable<Unit> =
        contactListApi
            .findContacts(phoneNumber.fullNumber)
            .flatMap { contactsForNumber: List<PhonebookContact> ->
                if (contactsForNumber.isEmpty()) {
                    // Runs only when the full-number search is empty; ContactFallbackFunction then
                    // tries country code plus national number if this search is empty too.
                    contactListApi
                        .findContacts(phoneNumber.nationalNumber.toString())
                        .flatMap(ContactFallbackFunction(this@CallLogDetailsLoader))
                } else {
                    Observable.just(contactsForNumber)
                }
            }
            .doOnNext { contactsSubject.onNext(it) }
            .map(DiscardListFunction)

    /**
     * combineLatest emits after all five sources have emitted, then again whenever any of them
     * emits, rebuilding the whole state each time.
     */
    override fun observeReset(): Observable<Unit> =
        Observable.combineLatest(
            callLogRepository
                .lookupNumber(phoneNumber)
                .applyHiyaOrder(hiyaCallLogInteractor)
                .applyHiyaFilter(hiyaCallLogInteractor)
                .handleErrors(hiyaErrorHandler),
            callLogRepository.getBlockedNumbers(false).handleErrors(hiyaErrorHandler),
            if (phoneNumber.hasPrivateNumberHash()) {
                Observable.just(stats)
            } else {
                cyveRoDataProvider.fetchPhoneStatus(phoneNumber).handleErrors(hiyaErrorHandler)
            },
            contactsSubject,
            callLogRepository.isSpam(phoneNumber).handleErrors(hiyaErrorHandler),
            {
                    callLog: CyveRoResult<List<CallLogItem2>>,
                    blockedNumbers: CyveRoResult<List<BlockNumber2>>,
                    reportCounts: CyveRoResult<ReportCounts2>?,
                    phonebookContacts: List<PhonebookContact>?,
                    isNumberBlocked: CyveRoResult<Boolean> ->
                val callLogItems = callLog.result ?: listOf()
                val listOfBlockedNumbers = blockedNumbers.result ?: listOf()
                val isUserBlocked = isNumberBlocked.result.unboxOrFalse()
                // Uses phone equality against every blocked entry, so the check scans the whole
                // block list on each emission.
                val isNumberInBlockList = phoneNumber in listOfBlockedNumbers.map { it.phone }
                var isCallBlocked = false
                // Only items whose id equals callLogId are rewritten. For example, with matching
                // items [not blocked, blocked] in that order, the first gets false, the second
                // gets true, and isCallBlocked ends as true.
                val updatedCallLogItems = callLogItems.map { callLogItem ->
                    if (callLogItem.id == callLogId) {
                        // Once a matching item is blocked, the flag stays set for later matches
                        if (callLogItem.callType?.isBlocked.unboxOrFalse()) {
                            isCallBlocked = true
                        }
                        callLogItem.copy(callType = callLogItem.callType?.copy(isFlaggedAutoManualBlocked = isCallBlocked))
                    } else callLogItem
                }
                // isUserBlocked is true when the number is on the block list, or when the last
                // call-log item is blocked while the repository's isSpam flag is false.
                var result = CallLogDetails(
                    callLogItems = updatedCallLogItems,
                    reportsCounts = reportCounts!!.result,
                    phonebookContacts = phonebookContacts!!,
                    phoneNumber = phoneNumber,
                    isUserBlocked = isNumberInBlockList || (callLogItems.isNotEmpty() && callLogItems.last().callType?.isBlocked.unboxOrFalse() && !isUserBlocked),
                    isNumberInBlockList = isNumberInBlockList,
                    callType = getNumberCategory(updatedCallLogItems.firstOrNull { it.id == callLogId }),
                    isCallBlocked = isCallBlocked
                )

                // These two ids add a synthetic record: LOOKUP_ID always appends one built from
                // lookupName, while BLOCKED_ID appends one from the block list only if no item
                // already has this phone number.
                if (callLogId == "LOOKUP_ID") {
                    result = result.withCallLogItems(result.callLogItems + callLogStateMapper.buildCallRecordFromNumber(
                        lookupName, result))
                } else if (callLogId == "BLOCKED_ID" && !result.callLogItems.any { it.phone == phoneNumber }) {
                    result = result.withCallLogItems(result.callLogItems +  callLogStateMapper.buildCallRecord(
                        result, listOfBlockedNumbers
                    ))
                }

                result
            }
        ).doOnNext { stateSubject.onNext(it) }
            .map(DiscardStateFunction)

    // Matches the item's disposition reason to a category, falling back to the unflagged ones
    private fun getNumberCategory(callLogItem: CallLogItem2?): NumberCategory {
        // Pairs are checked in the listed order and the first case-insensitive match returns from
        // the function. For example, a disposition of "fraud" gives FRAUD and DEBT_COLLECTOR gives
        // ACCOUNT_SERVICE. A null disposition never matches.
        mapOf(
            DispositionReason.FRAUD.name to NumberCategory.FRAUD,
            DispositionReason.PRIVATE.name to NumberCategory.PRIVATE,
            DispositionReason.TELEMARKETER.name to NumberCategory.TELEMARKETER,
            DispositionReason.SURVEY.name to NumberCategory.SURVEY,
            DispositionReason.POLITICAL.name to NumberCategory.POLITICAL,
            DispositionReason.NON_PROFIT.name to NumberCategory.NONPROFIT,
            DispositionReason.SPAM.name to NumberCategory.SPAM,
            DispositionReason.DEBT_COLLECTOR.name to NumberCategory.ACCOUNT_SERVICE
        ).map { (reason, category) ->
            if (reason.equals(callLogItem?.dispositionReason, ignoreCase = true)) {
                return category
            }
        }
        // Reached when no reason matched: an identified item that is not flagged is
        // UNFLAGGED_IDENTIFIED, and every other item is UNFLAGGED_UN_IDENTIFIED.
        return if (!callLogItem?.callType?.isFlagged.unboxOrFalse() && callLogItem?.callType?.isIdentified.unboxOrFalse()) {
            NumberCategory.UNFLAGGED_IDENTIFIED
        } else {
            NumberCategory.UNFLAGGED_UN_IDENTIFIED
        }
    }

    override fun observeSearchResults(
        selectedContact: CallLogItem2?,
        contacts: List<PhonebookContact>
    ): Observable<NetworkCallLogRow.NetworkCallLogItem> {
        // With no selected item the result completes at once without emitting.
        val item = when {
            selectedContact != null -> selectedContact
            else -> return Observable.empty()
        }

        // defer postpones merging with contacts until subscription.
        return Observable.defer { Observable.just(item) }
            .map { callLogStateMapper.mergeLists(listOf(it), contacts).orEmpty() }
            .flatMap { recents ->
                if (recents.isEmpty()) {
                    Observable.empty()
                } else {
                    // The combiner returns only the first stream's latest item, so the streams of
                    // later recents only trigger re-emissions of that item.
                    Observable.combineLatest(
                        recents.map { recent ->
                            val searchResult = callLogStateMapper.toNetworkCallLogItem(recent)

                            val directUpdate = Observable.just(searchResult)

                            // Each result is emitted as is first, then again with its icon applied
                            val lookupResponse = Observable.just(callLogStateMapper.withIcon(searchResult, recent.icon))

                            // concat gives each recent two emissions, the plain item and then the
                            // item with its icon; distinctUntilChanged drops consecutive equal
                            // ones.
                            Observable
                                .concat(directUpdate, lookupResponse)
                        }
                    ) { args -> args.first() as NetworkCallLogRow.NetworkCallLogItem }
                }
            }
            .distinctUntilChanged()
    }

}

/*
 * Supplies call log data to the UI. observeCallHistory fetches the call log and passes it through
 * a chain of ordering, error, filter and naming stages. getCallSummaries joins given call log
 * items with the phonebook contact list. It emits each row first plain, then with its label. The
 * contact stream is built once in init from permission results and is shared by every
 * getCallSummaries call. Date and time formatting are delegated to callLogStateMapper.
 */
package calllog2

import android.Manifest

import java.util.Date

import androidx.compose.foundation.pager.f0_2

import app.calllog5.ItemFilter
import app.calllog5.HiyaFetchFunction
import app.calllog5.applyHiyaOrder
import app.calls.filter.HiyaNumberFilter
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import app.contactlist.ContactListApi
import app.contacts.PhonebookContact
import app.util.DateFormatter
import hiya.calls.model.CallLogItem2
import lifecycle2.LifecycleCallbacks
import permission.model.PermissionResult

import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class CallLogStateRepository

constructor(private val callLogRepository: HiyaCallDataSource,
            private val hiyaErrorHandler: HiyaErrorCallback,
            private val hiyaCallLogInteractor: ItemFilter,
            private val contactListApi: ContactListApi,
            private val callLogStateMapper: CallDataMapper,
            private val phoneNumberInteractor: HiyaNumberFilter,
            private val dateUtils: DateFormatter,
            private val callsState: LifecycleCallbacks,
            permissionStateObservable: Observable<PermissionResult>) : CallSummaryRepository {

    private val callLogStates: Observable<List<PhonebookContact>>

    init {

        val contactsPermissionGranted = { permissionResult: PermissionResult? ->
            permissionResult?.permission == Manifest.permission.READ_CONTACTS
                    && permissionResult?.granted != null
        }

        // The seeded result names READ_CONTACTS and has a non-null granted value, so it passes the
        // filter. Contacts are therefore requested as soon as anyone subscribes, before any real
        // permission event arrives. distinctUntilChanged drops a contact list equal to the one
        // before it, so repeated permission events with unchanged contacts emit nothing new.
        this.callLogStates = permissionStateObservable
                .startWith(PermissionResult(Manifest.permission.READ_CONTACTS, false))
                .filter(contactsPermissionGranted)
                .flatMap { consentState -> contactListApi.getContacts() }
                .distinctUntilChanged()

    }

    override fun getCallSummaries(callLogItems: List<CallLogItem2>)
            : Observable<List<CallLogState.CallLogUiItem>> {

        // The call log items are a single fixed emission, so each new contact list triggers one
        // new merge. contacts!! throws if a null list is emitted, and a null merge result becomes
        // an empty list. switchMap drops the row streams of the previous merge when contacts
        // change.
        return Observable.combineLatest(ScalarSynchronousObservable.create(callLogItems), callLogStates,
                { callLogItems, contacts ->
                    callLogStateMapper.combineLists(callLogItems, contacts!!)
                            ?: emptyList()
                })
                .switchMap { list ->
                    when {
                        // An empty list is handled separately, so combineLatest is never given an
                        // empty list of sources.
                        list.isEmpty() -> ScalarSynchronousObservable.create(emptyList())

                        else -> Observable.combineLatest(list.map { details ->
                            val display = callLogStateMapper.toCallDisplay(details)
                            // Each row emits its plain display and then its labelled display,
                            // synchronously. With two rows the combined output is [labelled1,
                            // plain2] and then [labelled1, labelled2]. This is because the first
                            // row finishes both emissions before the second row is subscribed.
                            Observable.concat(
                                    ScalarSynchronousObservable.create(display),
                                    ScalarSynchronousObservable.create(
                                            callLogStateMapper.withLabel(display, details.icon))
                            )
                        },
                                f0_2(3))
                    }
                }
                .distinctUntilChanged()
    }

    override fun formatDate(timeOfCall: Date): String = callLogStateMapper.formatTime(timeOfCall)

    // The true argument is passed to getCallLog as given. Errors are routed to hiyaErrorHandler
    // before the remaining stages run. payloadOrEmpty unwraps each response before
    // RecentCallFilter sees it. Stages built with this receive the repository itself.
    override fun observeCallHistory(): Observable<*> {

        return callLogRepository.getCallLog(true)
                .applyHiyaOrder(hiyaCallLogInteractor)
                .handleErrors(hiyaErrorHandler)
                .F(HiyaIOExceptionFilter(this))
                .F { response -> response.payloadOrEmpty }
                .F(RecentCallFilter(this))
                .z(HiyaFetchFunction(hiyaCallLogInteractor))
                .F(CallNameNormalizer(this))
                .z { list -> ScalarSynchronousObservable.create(list) }
    }

    override fun formatTime(timeOfCall: Date): String = callLogStateMapper.formatDate(timeOfCall)

}

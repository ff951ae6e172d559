/*
 * Provides the contacts sync status. observeStatus first emits the status mapped from the
 * bulk-upload query, then the values that setStatus pushes into stateSubject.
 */
package app.contacts.ui

import app.obsanex.SwitchingFunc
import app.contactsync.ContactsSyncStorage
import app.hiya.CyveRoApi
import subjects.AuthDataSubject
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class MyContactsStateRepository(
    val callsDataProvider: CyveRoApi,
    val contactsSyncStorage: ContactsSyncStorage,
    val logger: Logger
) : ContactsSyncRepository {

    val stateSubject: AuthDataSubject<ContactsSyncStatus> =
        AuthDataSubject.create()

    override fun observeStatus(): Observable<ContactsSyncStatus> {
        val latestStatusObservable = stateSubject.asObservable()
        val bulkUploadStatus = callsDataProvider.getBulkUploadStatus()
        val mapped = bulkUploadStatus.map(
            SwitchingFunc(1, ContactsStateMapper(this))
        )
        // concat subscribes to stateSubject only after the mapped query completes. If the query
        // never completes, statuses set through setStatus are never emitted.
        return Observable.concat(mapped, latestStatusObservable)
    }

    override fun setStatus(state: ContactsSyncStatus) {
        stateSubject.onNext(state)
    }
}

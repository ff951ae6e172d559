/*
 * Shuts down local contact syncing and then runs a database sync through the calls data provider,
 * reporting whether that sync came back without an error. The local teardown happens as soon as
 * cleanUpContactsData is called, while the returned observable carries the sync result.
 */
package app.contacts.sync

import app.companion.HiyaErrorCallback
import app.companion.hiyaHandleErrors
import app.hiya.CyveRoApi
import com.peltara.shaded.slf4j.Logger
import contactsync.ContactsSyncChangesObserver
import contactsync.ContactsSyncStorage
import contactsync.ContactsSyncTask
import rx.Observable

class ContactsCleanup(
    val callsDataProvider: CyveRoApi,
    val contactsSyncStorage: ContactsSyncStorage,
    val contactsSyncChangesObserver: ContactsSyncChangesObserver,
    val hiyaErrorHandler: HiyaErrorCallback,
    val contactsSyncTaskExecutor: qo0.a_2<ContactsSyncTask>,
    val logger: Logger
) : CleanUpContactHandler {

    override fun cleanUpContactsData(): Observable<Boolean> {
        logger.info("Cont-Del cleanUpContactsData ")
        contactsSyncStorage.setEnabled(false)
        contactsSyncChangesObserver.unregister()
        contactsSyncTaskExecutor.get().reset()

        return callsDataProvider.syncDatabase()
            .hiyaHandleErrors(hiyaErrorHandler)
            .map { result -> result.error == null }
            .doOnError { logger.error("Cont-Del error doing cleanUpContactsData ") }
    }
}

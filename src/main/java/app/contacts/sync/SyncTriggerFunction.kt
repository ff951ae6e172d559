/*
 * Refreshes the contact change observer and, when given true, marks sync as enabled and starts the
 * upload, which FullSyncCompleteHandler and FullSyncErrorLogger handle.
 */
package app.contacts.sync

import rx.Observable

class SyncTriggerFunction(val contactsObserver: ContactsPermissionSyncObserver): (Boolean) -> Observable<Boolean> {
    override fun invoke(syncEnabled: Boolean): Observable<Boolean> = contactsObserver.run {
        contactsSyncChangesObserver.refresh()
        if (syncEnabled) {
            contactsSyncStorage.setEnabled(true)
            uploadContactsHandler.observeEnabled()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    FullSyncCompleteHandler(contactsObserver),
                    FullSyncErrorLogger(contactsObserver)
                )
        }
        // Returned at once, without waiting for the upload to finish.
        Observable.just(true)
    }
}

/*
 * Completion consumer for the upload started by SyncTriggerFunction: it resets sync storage and
 * marks the contacts section ACTIVE, whatever Boolean arrives.
 */
package app.contacts.sync

import app.contacts.ui.ContactsSyncStatus

class FullSyncCompleteHandler(val contactsObserver: ContactsPermissionSyncObserver) : (Boolean) -> Unit {


    override fun invoke(syncSuccess: Boolean) {
        contactsObserver.run {
            contactsSyncStorage.reset()
            myContactsSectionStateManager.setStatus(ContactsSyncStatus.ACTIVE)
        }
    }

}

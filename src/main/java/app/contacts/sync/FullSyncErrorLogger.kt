/*
 * Error consumer for that upload; it logs a fixed message and drops the throwable.
 */
package app.contacts.sync

class FullSyncErrorLogger(val contactsObserver: ContactsPermissionSyncObserver) :(Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        contactsObserver.logger.error("Cont-Sync startHiyaFullSyncFlow error")
    }
}

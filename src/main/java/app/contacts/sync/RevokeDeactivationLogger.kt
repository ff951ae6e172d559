/*
 * Success consumer for the revoke cleanup; it logs a fixed message and ignores the emitted
 * Boolean.
 */
package app.contacts.sync

class RevokeDeactivationLogger(val revokeObserver: ContactsPermissionRevokeObserver): (Boolean) -> Unit {

    override fun invoke(deactivate: Boolean) {
        revokeObserver.logger.info("Cont-Permission >>> deactivate MyContacts feature, cleanUpContactsData() ")
    }
}

/*
 * Logs completion and marks the contacts as uploaded in sync storage; the argument is not read.
 */
package app.contacts.ui

class ContactsUploadDoneHandler(
    val owner: ContactsSyncCoordinator
) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        owner.logger.info("Cont-Sync uploadContactsToHiya done")
        owner.contactsSyncStorage.markContactsUploaded()
    }
}

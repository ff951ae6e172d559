/*
 * Puts contacts sync into an inactive state: it resets the change observer, cancels the running
 * sync task, disables sync in storage and marks the section INACTIVE.
 */
package app.contacts.ui

class ResetPresenterAction(private val contactsSyncCoordinator: ContactsSyncCoordinator) :
    (Boolean) -> Unit {
    override fun invoke(initialStart: Boolean) {
        contactsSyncCoordinator.contactsSyncChangesObserver.reset()
        contactsSyncCoordinator.contactsSyncTaskExecutor.get().cancel()
        contactsSyncCoordinator.contactsSyncStorage.setSyncEnabled(false)
        contactsSyncCoordinator.myContactsSectionStateManager.updateStatus(ContactsSyncStatus.INACTIVE)
    }
}

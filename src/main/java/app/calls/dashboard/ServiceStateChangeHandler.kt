/*
 * Records a new contacts sync status in the view model while keeping the expanded flag. Contact
 * sync starts only when the status is ACTIVE and the required permissions are held.
 */
package app.calls.dashboard

import app.contacts.ui.ContactsSyncStatus
import app.contacts.ui.MyContactsFeatureState

internal class ServiceStateChangeHandler(
    private val elroRioViewModel: ElroRioViewModel
) : (ContactsSyncStatus) -> Unit {
    override fun invoke(state: ContactsSyncStatus) {
        elroRioViewModel.myContactsState.value = MyContactsFeatureState(
            status = state,
            isMyContactInitiallyExpanded = elroRioViewModel.myContactsState.value.isMyContactInitiallyExpanded
        )
        // Checks the status just written, so any other status leaves sync untouched.
        if (elroRioViewModel.myContactsState.value.status == ContactsSyncStatus.ACTIVE) {
            if (elroRioViewModel.callsInteractor.permissionsChecker.hasPermissions(
                    elroRioViewModel.callsInteractor.requiredPermissions
                )
            ) {
                elroRioViewModel.subscribeContactsSync()
            }
        }
    }
}

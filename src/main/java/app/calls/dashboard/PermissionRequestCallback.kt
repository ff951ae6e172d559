/*
 * When invoked, reports the contacts sync state to the presenter as Pending.
 */
package app.calls.dashboard

import app.contacts.ui.ContactsSyncState

internal class PermissionRequestCallback(private val viewModel: ElroRioDashboardPresenter) : Function0<Unit> {
    override fun invoke() {
        viewModel.onContactsUploadStatus(ContactsSyncState.Pending)
    }
}

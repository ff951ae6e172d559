/*
 * Returns true only when the app is in the background, the presenter is not uploading contacts,
 * and the contacts sync state reports UPLOADING.
 */
package app.calls.dashboard

import app.contacts.ui.ContactsSyncStatus
import app.contacts.ui.MyContactsFeatureState
import app.lifecycle2.AppForegroundState

class BackgroundUploadPredicate(val viewModel: ElroRioDashboardPresenter) :
    (AppForegroundState) -> Boolean {
    /**
     * The cast throws ClassCastException if the state value is not a MyContactsFeatureState.
     */
    override fun invoke(foregroundState: AppForegroundState): Boolean =
        foregroundState == AppForegroundState.BACKGROUND && !viewModel.isContactsUploading && ((viewModel.contactsSyncStatus.state.value as MyContactsFeatureState).status == ContactsSyncStatus.UPLOADING)

}

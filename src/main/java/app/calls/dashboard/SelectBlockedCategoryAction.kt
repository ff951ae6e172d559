/*
 * Reports ContactsSyncState.Blocked to the view model's contacts upload status handler when
 * invoked.
 */
package app.calls.dashboard

import app.contacts.ui.ContactsSyncState

class SelectBlockedCategoryAction(
  private val viewModel: ElroRioViewModel,
) : Function0<Unit> {

  override fun invoke() {
    viewModel.onContactsUploadStatus(ContactsSyncState.Blocked)
  }
}

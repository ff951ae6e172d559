/*
 * Invoking it calls setDeleting(false) on the name details view model.
 */
package app.navigation

import app.nameDetails.NameDetailsViewModel

class NoNetworkDialogDismissedReference(
    private val receiver: NameDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.setDeleting(false)
    }
}

/*
 * Handles back for the details fragment by emitting SingletonRoute through the view model, or by
 * closing the activity.
 */
package app.list

import app.navigation2.SingletonRoute

internal class BackNavigationAction(private val fragment: AppPermissionDetailsFragment) : () -> Unit {
    override fun invoke() {
        val navigationManager = fragment.navigationManager
        if (navigationManager.hasBackStack()) {
            fragment.viewModel.emitEvent(SingletonRoute)
        } else {
            // With no back stack there is no earlier screen, so the activity ends.
            fragment.requireActivity().finish()
        }
    }
}

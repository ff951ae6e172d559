/*
 * Callback that sends NavigationEvent.Closed through the account profile view model each time it
 * runs.
 */
package app.navigation

import accountdetails.AccountProfileViewModel
import accountdetails.NavigationEvent

internal class DismissErrorAction(private val viewModel: AccountProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(NavigationEvent.Closed)
    }
}
